package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.taltator.hotmomeveryday.R;

class ShowPointsDialogListener implements View.OnClickListener {
    final HuayandanPut.PictureAdapter this$1;
    final java.util.HashMap<Object, Object> item;

    ShowPointsDialogListener(HuayandanPut.PictureAdapter pictureAdapter, java.util.HashMap<Object, Object> item) {
        this.this$1 = pictureAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        View inflate = LayoutInflater.from(this.this$1.outer).inflate(R.layout.xuanshang, null);
        EditText editText = (EditText) inflate.findViewById(R.id.commetText);
        editText.setInputType(3);
        editText.setMaxEms(10);
        editText.setMinEms(3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.this$1.outer);
        builder.setTitle("您当前积分为" + this.this$1.outer.unusedCount);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.sure, new ConfirmPointsInputListener(this, editText));
        builder.setNegativeButton(R.string.giveup, new CancelDialogListener(this));
        builder.create().show();
        this.this$1.outer.popupWindow.dismiss();
    }
}

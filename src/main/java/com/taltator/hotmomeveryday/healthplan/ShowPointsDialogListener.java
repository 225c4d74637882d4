/*
 * Opens the dialog where the user enters points to offer for the chosen item, titled with the
 * current point total. The item map is kept so ConfirmPointsInputListener can read its "loginname"
 * on confirm.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.taltator.hotmomeveryday.R;

class ShowPointsDialogListener implements View.OnClickListener {
    final HuayandanPut.PictureAdapter owner;
    final java.util.HashMap<Object, Object> item;

    ShowPointsDialogListener(HuayandanPut.PictureAdapter pictureAdapter, java.util.HashMap<Object, Object> item) {
        this.owner = pictureAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        View inflate = LayoutInflater.from(this.owner.outer).inflate(R.layout.xuanshang, null);
        EditText editText = (EditText) inflate.findViewById(R.id.commetText);
        // Input type 3 is the phone-number class, a keypad that also offers symbols such as + and
        // #, so the digit check on confirm is still needed.
        editText.setInputType(3);
        editText.setMaxEms(10);
        editText.setMinEms(3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.outer);
        builder.setTitle("您当前积分为" + this.owner.outer.unusedCount);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.sure, new ConfirmPointsInputListener(this, editText));
        builder.setNegativeButton(R.string.giveup, new CancelDialogListener(this));
        builder.create().show();
        this.owner.outer.popupWindow.dismiss();
    }
}

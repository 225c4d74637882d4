package com.taltator.hotmomeveryday.healthplan;

import android.view.View;
import android.widget.Toast;

class HuayandanSubmitListener implements View.OnClickListener {
    final HuayandanPut this$0;

    HuayandanSubmitListener(HuayandanPut huayandanPut) {
        this.this$0 = huayandanPut;
    }

    @Override
    public void onClick(View view) {
        String obj = this.this$0.titleEdit.getText().toString();
        if (obj.equals("") || this.this$0.bitmap == null) {
            Toast.makeText(this.this$0, "亲,信息不全,请补充完整", 0).show();
            return;
        }
        this.this$0.gridView.setAdapter(this.this$0.menuAdapter);
        this.this$0.popupWindow.showAsDropDown(view);
    }
}

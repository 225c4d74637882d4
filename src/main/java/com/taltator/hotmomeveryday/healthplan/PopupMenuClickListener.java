package com.taltator.hotmomeveryday.healthplan;

import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class PopupMenuClickListener implements View.OnClickListener {
    private final int mode;
    final HuayandanPut.MenuAdapter this$1;

    PopupMenuClickListener(HuayandanPut.MenuAdapter menuAdapter, int i) {
        this.this$1 = menuAdapter;
        this.mode = i;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 0) {
            this.this$1.outer.unusedText = this.this$1.outer.titleEdit.getText().toString();
            LogUtils.logError(this.this$1.outer.unusedText);
            if (this.this$1.outer.bitmap == null || this.this$1.outer.unusedText.equals("")) {
                Toast.makeText(this.this$1.outer, "亲,信息不全,请补充完整", 0).show();
            } else {
                this.this$1.outer.uploadRecord(this.this$1.outer.phoneNumber, "no", this.this$1.outer.unusedIndex);
            }
            this.this$1.outer.popupWindow.dismiss();
        } else if (this.mode == 1) {
            this.this$1.outer.popupWindow.dismiss();
            this.this$1.outer.gridView.setAdapter(this.this$1.outer.adapter);
            this.this$1.outer.popupWindow.showAsDropDown(this.this$1.outer.rootView);
        }
    }
}

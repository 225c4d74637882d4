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
            this.this$1.this$0.unusedText = this.this$1.this$0.titleEdit.getText().toString();
            LogUtils.logError(this.this$1.this$0.unusedText);
            if (this.this$1.this$0.bitmap == null || this.this$1.this$0.unusedText.equals("")) {
                Toast.makeText(this.this$1.this$0, "亲,信息不全,请补充完整", 0).show();
            } else {
                this.this$1.this$0.uploadRecord(this.this$1.this$0.phoneNumber, "no", this.this$1.this$0.unusedIndex);
            }
            this.this$1.this$0.popupWindow.dismiss();
        } else if (this.mode == 1) {
            this.this$1.this$0.popupWindow.dismiss();
            this.this$1.this$0.gridView.setAdapter(this.this$1.this$0.pictureAdapter);
            this.this$1.this$0.popupWindow.showAsDropDown(this.this$1.this$0.rootView);
        }
    }
}

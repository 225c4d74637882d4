/*
 * Handles a choice in HuayandanPut's popup menu according to the mode fixed at construction: 0
 * uploads right away, 1 swaps the grid to the other adapter and shows the popup again, and other
 * values do nothing.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class PopupMenuClickListener implements View.OnClickListener {
    private final int mode;
    final HuayandanPut.MenuAdapter owner;

    PopupMenuClickListener(HuayandanPut.MenuAdapter menuAdapter, int i) {
        this.owner = menuAdapter;
        this.mode = i;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 0) {
            this.owner.outer.unusedText = this.owner.outer.titleEdit.getText().toString();
            LogUtils.logError(this.owner.outer.unusedText);
            if (this.owner.outer.bitmap == null || this.owner.outer.unusedText.equals("")) {
                Toast.makeText(this.owner.outer, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
            } else {
                // Uses the phoneNumber and unusedIndex already stored on the activity, for example
                // by ConfirmPointsInputListener.
                this.owner.outer.uploadRecord(this.owner.outer.phoneNumber, "no", this.owner.outer.unusedIndex);
            }
            // The popup closes whether or not the upload started.
            this.owner.outer.popupWindow.dismiss();
        } else if (this.mode == 1) {
            this.owner.outer.popupWindow.dismiss();
            this.owner.outer.gridView.setAdapter(this.owner.outer.adapter);
            this.owner.outer.popupWindow.showAsDropDown(this.owner.outer.rootView);
        }
    }
}

/*
 * Submit button of HuayandanPut: once a title has been typed and a picture chosen, it opens the
 * popup menu below the pressed view; otherwise it only shows a toast.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;
import android.widget.Toast;

class HuayandanSubmitListener implements View.OnClickListener {
    final HuayandanPut owner;

    HuayandanSubmitListener(HuayandanPut huayandanPut) {
        this.owner = huayandanPut;
    }

    @Override
    public void onClick(View view) {
        String obj = this.owner.titleEdit.getText().toString();
        if (obj.equals("") || this.owner.bitmap == null) {
            Toast.makeText(this.owner, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
            return;
        }
        // The grid gets menuAdapter before showing, since mode 1 of the menu swaps a different
        // adapter into the same grid.
        this.owner.gridView.setAdapter(this.owner.menuAdapter);
        this.owner.popupWindow.showAsDropDown(view);
    }
}

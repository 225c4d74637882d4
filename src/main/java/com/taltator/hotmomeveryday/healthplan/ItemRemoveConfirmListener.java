package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class ItemRemoveConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    private final String itemValue;
    final DeleteConfirmListener this$1;

    ItemRemoveConfirmListener(DeleteConfirmListener confirmListener, int i, String str) {
        this.this$1 = confirmListener;
        this.position = i;
        this.itemValue = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$1.outer.activity.dataList.remove(this.position);
        this.this$1.outer.activity.deleteRecordByPhone(this.itemValue);
    }
}

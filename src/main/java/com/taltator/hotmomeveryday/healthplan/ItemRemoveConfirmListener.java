/*
 * Confirm button of a delete prompt: removes the entry at the captured position from the
 * activity's dataList, then deletes the record matching the captured value.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class ItemRemoveConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    private final String itemValue;
    final DeleteConfirmListener owner;

    ItemRemoveConfirmListener(DeleteConfirmListener confirmListener, int i, String str) {
        this.owner = confirmListener;
        this.position = i;
        this.itemValue = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // position was fixed when the dialog was built; if dataList has shrunk since, remove
        // throws IndexOutOfBoundsException.
        this.owner.outer.activity.dataList.remove(this.position);
        this.owner.outer.activity.deleteRecordByPhone(this.itemValue);
    }
}

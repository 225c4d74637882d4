/*
 * Handles the "yes" button of the delete dialog opened by a long press: it queues the pressed
 * item's topic id on the TheCardOfHealth activity, asks that activity to reload, then closes the
 * dialog.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.View;

class ConfirmAddDeleteClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final int index;
    final ShowDeleteDialogLongClickListener owner;

    ConfirmAddDeleteClickListener(ShowDeleteDialogLongClickListener showDeleteDialogLongClickListener, int i, AlertDialog alertDialog) {
        this.owner = showDeleteDialogLongClickListener;
        this.index = i;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // A non-numeric topic id makes parseInt throw NumberFormatException, so dismiss is never
        // reached and the dialog stays open.
        this.owner.owner.owner.imageIds.add(Integer.valueOf(Integer.parseInt(this.owner.owner.topicIds.get(this.index))));
        this.owner.owner.owner.loadAllRecords();
        this.dialog.dismiss();
    }
}

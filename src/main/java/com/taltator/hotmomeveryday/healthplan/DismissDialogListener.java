/*
 * Dialog-button handler created for a DeleteConfirmListener that only dismisses the dialog whose
 * button was pressed, changing no data.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeleteConfirmListener owner;

    DismissDialogListener(DeleteConfirmListener confirmListener) {
        this.owner = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

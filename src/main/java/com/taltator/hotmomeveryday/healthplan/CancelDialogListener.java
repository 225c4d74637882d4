/*
 * Negative-button handler for the points dialog built by ShowPointsDialogListener; its onClick is
 * empty because AlertDialog dismisses itself after a button listener returns.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShowPointsDialogListener owner;

    CancelDialogListener(ShowPointsDialogListener showPointsDialogListener) {
        this.owner = showPointsDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

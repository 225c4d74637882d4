/*
 * Closes the custom delete dialog when its "no" button is pressed; buttons inside a view set with
 * setView don't dismiss the AlertDialog by themselves, so this explicit call is needed.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final ShowDeleteDialogLongClickListener owner;

    DismissDialogClickListener(ShowDeleteDialogLongClickListener showDeleteDialogLongClickListener, AlertDialog alertDialog) {
        this.owner = showDeleteDialogLongClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

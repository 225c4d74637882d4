/*
 * Closes a given AlertDialog when the view it is attached to is clicked, logging the click first;
 * the Personalcenter reference is held in owner next to the dialog.
 */
package com.taltator.hotmomeveryday;

import android.app.AlertDialog;
import android.view.View;

import com.taltator.hotmomeveryday.util.LogUtils;

class AlertDismissListener implements View.OnClickListener {
    final Personalcenter owner;

    private final AlertDialog dialog;

    AlertDismissListener(Personalcenter personalcenter, AlertDialog alertDialog) {
        this.owner = personalcenter;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        LogUtils.logInfo("alertDialog");
        this.dialog.dismiss();
    }
}

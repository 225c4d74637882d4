/*
 * Handles the negative button of the region dialog on the personal settings screen by doing
 * nothing, so pressing it just closes the dialog.
 */
package com.taltator.hotmomeveryday;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final Personshezhi owner;

    CancelDialogListener2(Personshezhi personshezhi) {
        owner = personshezhi;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) { }
}

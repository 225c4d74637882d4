package com.taltator.hotmomeveryday;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final Personshezhi owner;

    CancelDialogListener(Personshezhi personshezhi) {
        owner = personshezhi;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) { }
}

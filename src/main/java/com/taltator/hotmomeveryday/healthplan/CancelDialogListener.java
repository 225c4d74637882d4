package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ShowPointsDialogListener this$2;

    CancelDialogListener(ShowPointsDialogListener showPointsDialogListener) {
        this.this$2 = showPointsDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DeleteConfirmListener this$1;

    DismissDialogListener(DeleteConfirmListener confirmListener) {
        this.this$1 = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.AlertDialog;
import android.view.View;

class AddAmountClickListener
    implements android.view.View.OnClickListener {

    AddAmountClickListener(ItemDialogListener listener, int i, AlertDialog alertdialog) {
        owner = listener;
        position = i;
        dialog = alertdialog;
    }

    final ItemDialogListener owner;
    private final int position;
    private final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // The item at this position must be a decimal integer string, or parseInt throws
        // NumberFormatException. The id is added before processSelectedIds runs, and the dialog
        // closes last.
        owner.holder.outer.selectedIds.add(Integer.valueOf(Integer.parseInt((String)owner.holder.outer.items.get(position))));
        owner.holder.outer.processSelectedIds();
        dialog.dismiss();
    }
}

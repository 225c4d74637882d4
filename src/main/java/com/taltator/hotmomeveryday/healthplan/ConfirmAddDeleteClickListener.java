package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.View;

class ConfirmAddDeleteClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final int index;
    final ShowDeleteDialogLongClickListener this$2;

    ConfirmAddDeleteClickListener(ShowDeleteDialogLongClickListener showDeleteDialogLongClickListener, int i, AlertDialog alertDialog) {
        this.this$2 = showDeleteDialogLongClickListener;
        this.index = i;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.this$2.this$1.owner.imageIds.add(Integer.valueOf(Integer.parseInt(this.this$2.this$1.topicIds.get(this.index))));
        this.this$2.this$1.owner.loadAllRecords();
        this.dialog.dismiss();
    }
}

/*
 * Long press on a picture tip opens a yes/no dialog built from the delete_dialog layout in the
 * MyDialogStyle theme. "no" closes it, and "yes" queues the item at the stored position through
 * ConfirmAddDeleteClickListener.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltator.hotmomeveryday.R;

class ShowDeleteDialogLongClickListener implements View.OnLongClickListener {
    private final int index;
    final TheCardOfHealth.TipPictureAdapter owner;

    ShowDeleteDialogLongClickListener(TheCardOfHealth.TipPictureAdapter tipPictureAdapter, int i) {
        this.owner = tipPictureAdapter;
        this.index = i;
    }

    @Override
    public boolean onLongClick(View view) {
        View inflate = this.owner.owner.getLayoutInflater().inflate(R.layout.delete_dialog, (ViewGroup) this.owner.owner.findViewById(R.id.layout_root));
        AlertDialog show = new AlertDialog.Builder(this.owner.owner, R.style.MyDialogStyle).setView(inflate).show();
        ((Button) inflate.findViewById(R.id.no)).setOnClickListener(new DismissDialogClickListener(this, show));
        ((Button) inflate.findViewById(R.id.yes)).setOnClickListener(new ConfirmAddDeleteClickListener(this, this.index, show));
        // Returning true marks the long press as handled, so the view does not also perform a
        // normal click when it ends.
        return true;
    }
}

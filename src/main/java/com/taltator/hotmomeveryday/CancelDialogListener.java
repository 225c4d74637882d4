/*
 * Closes the confirmation dialog that FollowButtonListener shows and does nothing else; it is
 * wired to that dialog's negative button.
 */
package com.taltator.hotmomeveryday;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener
{
    private final AlertDialog dialog;
    final FollowButtonListener followButtonListener;

    CancelDialogListener(FollowButtonListener followButtonListener, AlertDialog dialog)
    {
        this.followButtonListener = followButtonListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0)
    {
        dialog.dismiss();
    }
}

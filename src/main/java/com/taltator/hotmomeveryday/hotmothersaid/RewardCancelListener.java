package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;

/**
 * Negative button of the reward dialog. It does nothing, and the AlertDialog closes itself after
 * the button is handled.
 */
class RewardCancelListener implements DialogInterface.OnClickListener {

    final RewardDialogListener holder;

    RewardCancelListener(RewardDialogListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}

/*
 * Negative-button listener that does nothing itself; the dialog's own button handling dismisses
 * it.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;

class RewardCancelListener2 implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final RewardClickListener2 owner;

	RewardCancelListener2(RewardClickListener2 postTypeAdapter) {
		this.owner = postTypeAdapter;
	}
}

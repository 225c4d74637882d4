/*
 * Negative-button listener for the reward-points dialog. Its click does nothing itself, and the
 * alert dialog closes on button press by default.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelClickListener implements OnClickListener {
	final RewardClickListener owner;
	CancelClickListener(RewardClickListener p1) {

		super();

		this.owner = p1;

	}
	public void onClick(DialogInterface dialog, int which) {
	}
}

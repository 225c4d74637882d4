/*
 * Dialog button listener for RigisterNextActivity whose onClick does nothing, so pressing the
 * button only closes the dialog.
 */
package com.taltator.hotmomeveryday;

import android.content.DialogInterface;

class AreaCancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * hook外类
	 */
	final RigisterNextActivity activity;
	AreaCancelClickListener(RigisterNextActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

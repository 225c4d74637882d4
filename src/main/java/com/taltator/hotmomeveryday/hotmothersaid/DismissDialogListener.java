/*
 * Cancel-button listener for the points dialog. It only dismisses the dialog it was given, so any
 * amount typed is dropped.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogListener implements OnClickListener {
	final ShowPointsDialogListener owner;
	private final AlertDialog dialog;
	DismissDialogListener(ShowPointsDialogListener p1, AlertDialog val) {

		super();

		this.owner = p1;
		this.dialog=val;

	}
	public void onClick(View v) {

		dialog.dismiss();

	}
}

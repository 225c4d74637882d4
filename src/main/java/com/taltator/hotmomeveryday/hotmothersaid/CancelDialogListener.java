/*
 * Handles the cancel button of the delete confirmation by dismissing the dialog, so the tip and
 * the nutrient totals stay unchanged.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final DeleteItemClickListener owner;

	CancelDialogListener(DeleteItemClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}

/*
 * Negative-button handler for the delete dialog built by DeleteConfirmListener2; it closes the
 * dialog and leaves the result list and the server untouched.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	//用于取消删除
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	CancelDeleteListener(DeleteConfirmListener2 deleteconfirmlistener2) {
		super();
		parent = deleteconfirmlistener2;
	}

	final DeleteConfirmListener2 parent;
}

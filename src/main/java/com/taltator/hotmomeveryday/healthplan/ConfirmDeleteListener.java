/*
 * On the dialog's positive button, drops the chosen row from HealthSearch's result list and then
 * calls runSearch with that row's phone value.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position was captured when the button was bound and must still be a valid index into
		// lists.
		parent.owner.search.lists.remove(position);
		parent.owner.search.runSearch(phone);
		
	}
	final DeleteConfirmListener2 parent;
	private final int position;
	private final String phone;
	ConfirmDeleteListener(DeleteConfirmListener2 deleteconfirmlistener2,
			int position2, String phone2) {
		super();
		parent = deleteconfirmlistener2;
		position = position2;
		phone = phone2;
	}
}

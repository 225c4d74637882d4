/*
 * Forwards a tap on its view to the owning screen's back handling, as if back were pressed.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener2 implements OnClickListener {
	final OnephoneTemplate owner;

	BackClickListener2(OnephoneTemplate p1) {

		super();

		this.owner = p1;

	}

	public void onClick(View v) {
		owner.onBackPressed();

	}

}

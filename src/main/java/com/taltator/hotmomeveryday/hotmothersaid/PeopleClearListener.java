/*
 * Click handler that commits an empty "people" preference and then leaves the People screen
 * through onBackPressed.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class PeopleClearListener implements View.OnClickListener {
	final People people;
	PeopleClearListener(People people){
		this.people=people;

	}
	@Override
	public void onClick(View view) {
		people.editor.putString("people", "");
		people.editor.commit();
		people.onBackPressed();
	}

}

/*
 * Text watcher that does nothing before or during an edit and calls the activity's refreshData
 * after each change, once per edit.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
	
	final Hotmomsaid activity;
	
	InputTextWatcher(Hotmomsaid activity){
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		activity.refreshData();
	}

}

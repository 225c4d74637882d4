/*
 * Keeps the activity's selectedAmounts map in step with one row's amount field, storing its text
 * under the row's list position.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *食物量监听
 * 
 * 
 */
class FoodAmountWatcher implements TextWatcher {

	final Todayeat.FoodAdapter row;

	private final int position;

	FoodAmountWatcher(Todayeat.FoodAdapter row, int position) {
		this.row = row;
		this.position = position;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		// Stored raw, empty text included, replacing whatever that position held.
		row.todayeat.selectedAmounts.put(position, str);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}

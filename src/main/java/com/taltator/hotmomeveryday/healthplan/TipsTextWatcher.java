/*
 * Reruns the tip lookup through refreshTips after every edit to HealthTips' search box; the two
 * other callbacks are left empty.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.text.Editable;
import android.text.TextWatcher;

class TipsTextWatcher implements TextWatcher {
	// 查询框
	public void afterTextChanged(Editable edt) {

		tips.refreshTips();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	TipsTextWatcher(HealthTips tipstips) {
		super();
		tips = tipstips;
	}

	final HealthTips tips;
}

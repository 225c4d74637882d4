/*
 * Saves the picked tip text under "tips" in HealthTips' preferences and then leaves the screen as
 * if back were pressed.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;
import android.widget.AdapterView;

class TipSelectListener implements AdapterView.OnItemClickListener {

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (tips.searchEdit.getText().toString().equals("")) {
			tips.prefsEditor.putString("tips",
					(String) tips.tipList.get(position).get("tipname"));
		} else {
			// 有输入时第一项为输入内容本身
			if (position == 0) {
				tips.prefsEditor.putString("tips", tips.searchEdit.getText()
						.toString());
			} else {
				// Rows after the typed text are shifted by one, so row 3 reads tipList entry 2.
				tips.prefsEditor.putString("tips",
						(String) tips.tipList.get(position - 1).get("tipname"));
			}
		}

		// Committed before onBackPressed so the choice is stored before the screen goes.
		tips.prefsEditor.commit();

		tips.onBackPressed();
	}

	TipSelectListener(HealthTips tipstips) {
		super();
		tips = tipstips;
	}

	final HealthTips tips;
}

/*
 * Applies a sort choice from the popup. It stores the choice number as pendingUrl and closes the
 * popup, then restarts paging at page 1 and fetches topics for the stored ID, except when choice 1
 * is picked with no login.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class ChoiceClickListener implements View.OnClickListener {
	final Hotmomsaid.MonthAdapter outer;
	private final int choice;
	@Override
	public void onClick(View v) {
		outer.outer.pendingUrl = choice + "";
		LogUtils.logInfo(outer.outer.pendingUrl + "");

		outer.outer.categoryPopup.dismiss();


		SharedPreferences previousid = outer.outer
				.getSharedPreferences("uerid",
						Context.MODE_PRIVATE);
		Long ID = previousid.getLong("ID", 0);
		// A stored ID of 0 means no login; only choice 1 is blocked, and other choices fetch with
		// ID 0.
		if (ID == 0 && choice == 1) {
			Toast.makeText(outer.outer, "亲，您还未登陆哦", Toast.LENGTH_SHORT).show();
		} else {
			Hotmomsaid.loadMode = 0;
			Hotmomsaid.currentPageNumber = 1;
			outer.outer.fetchTopicsFor(ID);
			outer.outer.defaultSortButton.setText(outer.outer.sortNames.get(choice));
		}
	}
	ChoiceClickListener(final Hotmomsaid.MonthAdapter adapter,int index) {
		super();
		outer = adapter;
		choice=index;
	}
}

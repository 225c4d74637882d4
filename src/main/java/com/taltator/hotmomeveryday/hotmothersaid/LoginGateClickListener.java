/*
 * Handles a tap that lists topics for the logged-in user, first setting pendingUrl to "1". With a
 * stored ID it resets the static paging state to page 1, saves list position 0 and calls
 * fetchTopicsFor; without one it shows a toast.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.LogUtils;

class LoginGateClickListener implements View.OnClickListener {
	final Hotmomsaid activity;
	@Override
	public void onClick(View v) {
		activity.pendingUrl = "1";
		LogUtils.logInfo(activity.pendingUrl + "");

		SharedPreferences previousid = activity.getSharedPreferences("uerid",
				Context.MODE_PRIVATE);
		Long ID = previousid.getLong("ID", 0);
		if (ID == 0) {
			Toast.makeText(activity, "亲，您还未登陆哦", Toast.LENGTH_SHORT).show();
		} else {
			Hotmomsaid.loadMode = 0;
			Hotmomsaid.resumeFlag = 0;
			Hotmomsaid.currentPageNumber = 1;
			activity.positionEditor.putInt("position", 0);
			activity.positionEditor.commit();
			activity.fetchTopicsFor(ID);
		}
		// The colours are set whether or not the user is logged in: white for the default sort
		// button and the weidian colour for the other two.
		activity.monthButton.setTextColor(activity.getResources().getColor(
				R.color.weidian));
		activity.classificationButton.setTextColor(activity.getResources()
				.getColor(R.color.weidian));
		activity.defaultSortButton.setTextColor(activity.getResources()
				.getColor(R.color.white));
	}

	LoginGateClickListener(Hotmomsaid activity) { super(); this.activity = activity; }
}

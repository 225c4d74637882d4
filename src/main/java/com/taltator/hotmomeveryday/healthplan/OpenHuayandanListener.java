/*
 * Opens HuayandanPut for one search row, passing the row's phone and position as the string extras
 * "phone" and "position".
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.util.LogUtils;

class OpenHuayandanListener implements View.OnClickListener {
	private final String phone;
	private final String position;
	@Override
	public void onClick(View v) {
		LogUtils.logInfo("click");
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("phone", phone);
		bundle.putString("position", position);
		intent.putExtras(bundle);
		intent.setClass(owner.search, HuayandanPut.class);
		// The explicit class lets the intent start without any intent filter.
		owner.search.startActivity(intent);
	}
	/**
	 * The second argument is the phone value and the third the position, both stored unchanged.
	 */
	OpenHuayandanListener(
			com.taltator.hotmomeveryday.healthplan.HealthSearch.SearchResultAdapter searchresultadapter,
			String string, String position2) {
		super();
		owner = searchresultadapter;
		phone = string;
		position = position2;
	}
	final com.taltator.hotmomeveryday.healthplan.HealthSearch.SearchResultAdapter owner;
}

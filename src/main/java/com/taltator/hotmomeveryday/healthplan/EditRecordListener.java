/*
 * Opens HuayandanPut for one row: on click it puts the row's phone and the activity's position
 * string into a Bundle as extras, then starts that activity from the adapter's activity.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.util.LogUtils;

class EditRecordListener implements View.OnClickListener {
  EditRecordListener(final HuayandanActivity.HealthListAdapter outer,
	  final String phone) {
	this.outer = outer;
	this.phone = phone;
  }

  final HuayandanActivity.HealthListAdapter outer;
  private final String phone;

	@Override
	public void onClick(View v) {
		LogUtils.logInfo("click");
		Intent intent = new Intent();
		Bundle bund = new Bundle();
		bund.putString("phone", phone);
		// Read from the activity at click time, not when the listener was built.
		bund.putString("position",
				outer.activity.position);
		intent.putExtras(bund);
		intent.setClass(outer.activity, HuayandanPut.class);
		outer.activity.startActivity(intent);
	}
}

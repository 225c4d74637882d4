/*
 * Opens Bigview for one row's phone value, first saving that row's list index under "position" in
 * the activity's shared preferences.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Bigview;

class OpenBigViewListener implements View.OnClickListener {
  OpenBigViewListener(final HuayandanActivity.HealthListAdapter outer,
	  final int position, final String phone) {
	this.outer = outer;
	this.position = position;
	this.phone = phone;
  }

  final HuayandanActivity.HealthListAdapter outer;
  private final String phone;
  private final int position;

	@Override
	public void onClick(View v) {
		outer.activity.prefsEditor.putInt("position", position);
		// commit writes synchronously, so the index is stored before startActivity hands control
		// to Bigview.
		outer.activity.prefsEditor.commit();
		Intent intent = new Intent();
		Bundle bund = new Bundle();
		bund.putString("phone", phone);
		intent.putExtras(bund);
		intent.setClass(outer.activity, Bigview.class);
		outer.activity.startActivity(intent);
	}
}

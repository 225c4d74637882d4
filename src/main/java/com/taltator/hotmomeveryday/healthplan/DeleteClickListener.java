/*
 * Click handler bound to one row's phone value; on click it passes that value to the activity's
 * shareHelper, using the adapter's activity as context.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
  DeleteClickListener(final HuayandanActivity.HealthListAdapter outer,
	  final String phone) {
	this.outer = outer;
	this.phone = phone;
  }

  final HuayandanActivity.HealthListAdapter outer;
  private final String phone;

	@Override
	public void onClick(View v) {
		// Shares phone through shareHelper with an empty text.
		outer.activity.shareHelper.share("", phone, outer.activity);
	}
}

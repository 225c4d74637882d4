/*
 * Opens Bigview for one search row, first saving the row's position under "position".
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Bigview;

class OpenBigviewListener implements View.OnClickListener {
	private final int position;

	@Override
	public void onClick(View v) {
		owner.search.editor.putInt("position", position);
		// The position is committed before startActivity so it is already stored when Bigview
		// opens.
		owner.search.editor.commit();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The row's phone travels as the "phone" extra.
		bundle.putString("phone", phone);
		intent.putExtras(bundle);
		intent.setClass(owner.search, Bigview.class);
		owner.search.startActivity(intent);

	}

	private final String phone;

	OpenBigviewListener(HealthSearch.SearchResultAdapter searchresultadapter,
			int position2, String phone2) {
		super();
		owner = searchresultadapter;
		position = position2;
		phone = phone2;
	}

	final HealthSearch.SearchResultAdapter owner;
}

/*
 * Passes this row's phone value, with an empty first argument and the HealthSearch screen as the
 * third, to the search screen's handlerProxy share call on each click.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	private final String  phone;
	@Override
	public void onClick(View v) {
		owner.search.handlerProxy.share("", phone,owner.search);
	}
	SubmitClickListener(HealthSearch.SearchResultAdapter searchresultadapter,
			String phone2) {
		super();
		owner = searchresultadapter;
		phone = phone2;
	}
	final HealthSearch.SearchResultAdapter owner;

}

/*
 * Last link of the province, city and county chain: when a county is picked, its text is copied
 * into the activity's emailText field, which is reached through the city and province listeners.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;

class CountySelectListener2 implements AdapterView.OnItemSelectedListener {
	final CitySelectListener cityListener;

	CountySelectListener2(CitySelectListener cityselectlistener) {
		cityListener = cityselectlistener;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		cityListener.provinceListener.activity.emailText = cityListener.provinceListener.activity.birthCountySpinner.getSelectedItem().toString();
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}

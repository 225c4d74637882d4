/*
 * First link of the province, city and county chain on RigisterNextActivity. When a province is
 * picked, it stores the province's position and name on the activity, loads that province's city
 * list into the shared city spinner, and attaches a CitySelectListener. The CitySelectListener in
 * turn fills the county spinner.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.taltator.hotmomeveryday.util.LogUtils;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	private final Spinner spinner;
	final RigisterNextActivity activity;

	ProvinceSelectListener(RigisterNextActivity rigisternextactivity, Spinner spinner1) {
		activity = rigisternextactivity;
		spinner = spinner1;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// This position is the index CitySelectListener later uses to choose its city-items array.
		activity.selectedProvinceIndex = Integer.valueOf(spinner.getSelectedItemPosition());
		activity.phoneText = spinner.getSelectedItem().toString();
		activity.birthCitySpinner = (Spinner) activity.findViewById(R.id.city_spinner);
		LogUtils.logInfo((new StringBuilder("province: ")).append(spinner.getSelectedItem().toString()).append(activity.selectedProvinceIndex.toString()).toString());
		activity.birthCountySpinner = RigisterNextActivity.countySpinner;
		// The static citySpinner replaces the view looked up just above, so the shared widget is
		// the one configured below.
		activity.birthCitySpinner = RigisterNextActivity.citySpinner;
		activity.birthCitySpinner.setPrompt(activity.getResources().getString(R.string.choicecity));
		// provinceItems is indexed by province position, so position 5 loads provinceItems[5] into
		// the city spinner through cityAdapter.
		activity.setupSpinnerFromResource(activity.birthCitySpinner, activity.cityAdapter, activity.provinceItems[activity.selectedProvinceIndex.intValue()]);
		// Each province change attaches a fresh city listener that keeps this listener as its link
		// to the activity.
		activity.birthCitySpinner.setOnItemSelectedListener(new CitySelectListener(this));
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}

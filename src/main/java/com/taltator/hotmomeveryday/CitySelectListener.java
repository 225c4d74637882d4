/*
 * Second link of the province, city and county spinner chain on RigisterNextActivity. When a city
 * is picked, it records the city index and name on the activity. It then fills the county spinner
 * from the city-items array that belongs to the province chosen earlier, and attaches a county
 * listener. State is shared only through activity fields. selectedProvinceIndex must already be
 * set, which ProvinceSelectListener does before it creates this listener. selectedCityIndex is
 * written here before it is used as the array index.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;

import com.taltator.hotmomeveryday.util.LogUtils;

class CitySelectListener implements AdapterView.OnItemSelectedListener {
	/**
	 * The listener that created this one, kept to reach the activity and the province choice it
	 * stored.
	 */
	final ProvinceSelectListener provinceListener;

	CitySelectListener(ProvinceSelectListener provinceselectlistener) {
		provinceListener = provinceselectlistener;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		// The position comes from the city spinner itself, not from the callback's i argument. It
		// indexes whichever per-province array the switch below picks.
		provinceListener.activity.selectedCityIndex = Integer.valueOf(provinceListener.activity.birthCitySpinner.getSelectedItemPosition());
		// The city name goes into the activity field named passwordText, just as the province
		// listener writes phoneText and the county listener writes emailText.
		provinceListener.activity.passwordText = provinceListener.activity.birthCitySpinner.getSelectedItem().toString();
		// Name and index are joined with no separator, so city "X" at position 3 logs as "city:
		// X3".
		LogUtils.logInfo((new StringBuilder("city: ")).append(provinceListener.activity.birthCitySpinner.getSelectedItem().toString()).append(provinceListener.activity.selectedCityIndex.toString()).toString());
		// Points the activity's county field at the shared static county spinner, so the setup and
		// listener calls below act on that widget.
		provinceListener.activity.birthCountySpinner = RigisterNextActivity.countySpinner;
		provinceListener.activity.birthCountySpinner.setPrompt(provinceListener.activity.getResources().getString(R.string.choicecounty));
		// The province position picks the array and the city position picks its entry, which
		// setupSpinnerFromResource loads into the county spinner through countyAdapter. For
		// example, province 2 with city 4 reads hebeiCityItems[4], and province 0 with city 0
		// reads beijingCityItems[0].
		switch (provinceListener.activity.selectedProvinceIndex.intValue()) {
		// A province position outside 0 to 33 matches no case. The county spinner keeps its old
		// contents and prompt text, but it still gets a new listener after the switch.
		default:
			break;

		// Cases 0 to 33 must follow the order of the province spinner's list. Each case differs
		// only in which array it reads, so adding or reordering a province means changing this
		// mapping and ProvinceSelectListener's provinceItems together.
		case 0:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.beijingCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 1:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.tianjinCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 2:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.hebeiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 3:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.shanxiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 4:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.neimengguCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 5:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.liaoningCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 6:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.jilinCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 7:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.heilongjiangCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 8:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.shanghaiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 9:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.jiangsuCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 10:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.zhejiangCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 11:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.anhuiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 12:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.fujianCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 13:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.jiangxiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 14:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.shandongCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 15:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.henanCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 16:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.hubeiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 17:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.hunanCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 18:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.guangdongCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 19:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.guangxiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 20:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.hainanCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 21:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.chongqingCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 22:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.sichuanCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 23:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.guizhouCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 24:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.yunnanCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 25:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.tibetCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 26:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.shaanxiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 27:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.gansuCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 28:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.qinghaiCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 29:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.ningxiaCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 30:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.xinjiangCityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 31:
			// Positions 31, 32 and 33 read numbered arrays instead of named ones, but the lookup
			// works the same way.
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.province31CityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 32:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.province32CityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;

		case 33:
			provinceListener.activity.setupSpinnerFromResource(provinceListener.activity.birthCountySpinner, provinceListener.activity.countyAdapter, provinceListener.activity.province33CityItems[provinceListener.activity.selectedCityIndex.intValue()]);
			break;
		}
		// Each city selection attaches a fresh county listener, replacing the old one. That
		// listener reaches the activity through this object's provinceListener.
		provinceListener.activity.birthCountySpinner.setOnItemSelectedListener(new CountySelectListener2(this));
	}

	/**
	 * When the selection is cleared, the stored indices and names keep their last values.
	 */
	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}

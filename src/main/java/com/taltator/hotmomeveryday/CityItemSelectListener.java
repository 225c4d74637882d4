/*
 * Selection listener for the city spinner. It records the chosen city index and name on
 * holder.owner, then fills the county spinner from the owner's per-province city tables. The
 * province index already stored in selectedProvince picks the table and the city position picks
 * the row, so the province listener must set selectedProvince before this runs. After loading, a
 * new CountySelectListener is attached to the county spinner so that county choices are recorded
 * in turn.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;

import com.taltator.hotmomeveryday.util.LogUtils;

/*
 * 当选择 “市” 后将显示所选市下所有区县
 */
class CityItemSelectListener implements AdapterView.OnItemSelectedListener {
		/**
		 * hook外类
		 */
		final ProvinceSelectedListener holder;

		/**
		 * The ProvinceSelectedListener kept here is the route to owner, which holds every spinner,
		 * adapter and table used below.
		 */
		CityItemSelectListener(ProvinceSelectedListener regionSelectedListener){
			this.holder = regionSelectedListener;
		}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is boxed into selectedCity and also serves as the row index into
				// the chosen province's table, so position 2 reads row 2.
				holder.owner.selectedCity = holder.owner.spinnerOne.getSelectedItemPosition();
				holder.owner.cityName = holder.owner.spinnerOne.getSelectedItem().toString();
				// Logs the name and the index with no separator, so a name X at position 3 is
				// logged as "city: X3".
				LogUtils.logInfo("city: " + holder.owner.spinnerOne.getSelectedItem()
						.toString() + holder.owner.selectedCity.toString());
				// spinnerTwo is rebound to the static countySpinner on every selection, so the
				// county items always go into that shared spinner.
				holder.owner.spinnerTwo = Personshezhi.countySpinner;
				// The prompt is reset on each city change; Android shows it as the title when the
				// spinner opens in dialog mode.
				holder.owner.spinnerTwo.setPrompt(holder.owner.getResources().getString(R.string.choicecounty));
				// 按所在省取出所选市下的区县
				switch (holder.owner.selectedProvince) {
				// Cases 0 to 30 each read one named province table; for example, selectedProvince
				// 9 with city position 2 loads jiangsuCityItems[2].
				case 0: {
					// loadSpinnerItems receives the county spinner, the shared cityAdapter and one
					// row of county names. A city position past the end of the table throws
					// ArrayIndexOutOfBoundsException.
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.beijingCityItems[holder.owner.selectedCity]);
					break;
				}
				case 1: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.tianjinCityItems[holder.owner.selectedCity]);
					break;
				}
				case 2: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.hebeiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 3: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.shanxiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 4: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.innerMongoliaCityItems[holder.owner.selectedCity]);
					break;
				}
				case 5: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.liaoningCityItems[holder.owner.selectedCity]);
					break;
				}
				case 6: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.jilinCityItems[holder.owner.selectedCity]);
					break;
				}
				case 7: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.heilongjiangCityItems[holder.owner.selectedCity]);
					break;
				}
				case 8: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.shanghaiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 9: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.jiangsuCityItems[holder.owner.selectedCity]);
					break;
				}
				case 10: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.zhejiangCityItems[holder.owner.selectedCity]);
					break;
				}
				case 11: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.anhuiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 12: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.fujianCityItems[holder.owner.selectedCity]);
					break;
				}
				case 13: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.jiangxiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 14: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.shandongCityItems[holder.owner.selectedCity]);
					break;
				}
				case 15: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.henanCityItems[holder.owner.selectedCity]);
					break;
				}
				case 16: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.hubeiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 17: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.hunanCityItems[holder.owner.selectedCity]);
					break;
				}
				case 18: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.guangdongCityItems[holder.owner.selectedCity]);
					break;
				}
				case 19: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.guangxiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 20: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.hainanCityItems[holder.owner.selectedCity]);
					break;
				}
				case 21: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.chongqingCityItems[holder.owner.selectedCity]);
					break;
				}
				case 22: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.sichuanCityItems[holder.owner.selectedCity]);
					break;
				}
				case 23: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.guizhouCityItems[holder.owner.selectedCity]);
					break;
				}
				case 24: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.yunnanCityItems[holder.owner.selectedCity]);
					break;
				}
				case 25: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.tibetCityItems[holder.owner.selectedCity]);
					break;
				}
				case 26: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.shaanxiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 27: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.gansuCityItems[holder.owner.selectedCity]);
					break;
				}
				case 28: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.qinghaiCityItems[holder.owner.selectedCity]);
					break;
				}
				case 29: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.ningxiaCityItems[holder.owner.selectedCity]);
					break;
				}
				case 30: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter,
							holder.owner.xinjiangCityItems[holder.owner.selectedCity]);
					break;
				}
				case 31: {
					// Cases 31 to 33 read noItemsA, noItemsB and noItemsC in the same way.
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter, holder.owner.noItemsA[holder.owner.selectedCity]);
					break;
				}
				case 32: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter, holder.owner.noItemsB[holder.owner.selectedCity]);
					break;
				}
				case 33: {
					holder.owner.loadSpinnerItems(holder.owner.spinnerTwo, holder.owner.cityAdapter, holder.owner.noItemsC[holder.owner.selectedCity]);
					break;
				}
				}
				// A province index outside 0 to 33 matches no case, so the county spinner keeps
				// its earlier items. The listener is set after loading, and a new one replaces the
				// previous one on each city change.
				holder.owner.spinnerTwo.setOnItemSelectedListener(new CountySelectListener(this));
			}

			/**
			 * Clearing the city selection leaves selectedCity, cityName and the county spinner
			 * unchanged.
			 */
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		}

/*
 * Listener that CityItemSelectListener places on the county spinner. Each selection copies the
 * shown county text into owner.countyName, reached through the parent and holder chain.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;

	/*
	 * 记录所选区县名称
	 */
	class CountySelectListener implements AdapterView.OnItemSelectedListener {
		/**
		 * hook外类
		 */
		final CityItemSelectListener parent;

		CountySelectListener(
				CityItemSelectListener cityItemSelectListener){
			parent = cityItemSelectListener;
		}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				parent.holder.owner.countyName = parent.holder.owner.spinnerTwo.getSelectedItem()
						.toString(); // 県、区
			}

			/**
			 * When nothing is selected, countyName keeps its previous value.
			 */
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		}

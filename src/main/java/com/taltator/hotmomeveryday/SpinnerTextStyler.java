/*
 * Selection listener that restyles the spinner's selected row with the weihei color and a
 * screen-scaled text size each time an item is chosen.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.util.AppUtils;

/*
 * 设置spinner文本颜色
 */
class SpinnerTextStyler implements AdapterView.OnItemSelectedListener {
		/**
		 * hook外类 Personshezhi
		 */
		final Personshezhi activity;

		SpinnerTextStyler(Personshezhi activity){
			this.activity = activity;
		}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The cast assumes the row view is a TextView; a null view is skipped.
				TextView tv = (TextView) arg1;
				if (tv != null) {
					tv.setTextColor(activity.getResources().getColor(R.color.weihei)); // 设置颜色
					// setTextSize with one argument uses sp units, so the value from
					// scaleForScreen is read as sp.
					tv.setTextSize(AppUtils.scaleForScreen(activity, 26));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		}

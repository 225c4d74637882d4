/*
 * Click listener that asks Personshezhi to show its region dialog whenever the bound view is
 * tapped.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

/*
 * 属地标记处理，弹出选择所在地的对话框
 */
class SecondaryActionClickListener implements View.OnClickListener {
		/**
		 * hook外类 Personshezhi
		 */
		final Personshezhi activity;

		SecondaryActionClickListener(Personshezhi activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.showRegionDialog();
		}
	}

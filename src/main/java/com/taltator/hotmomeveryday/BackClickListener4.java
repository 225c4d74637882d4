/*
 * Click listener that passes a tap to Personshezhi.onBackPressed, so the view is handled the same
 * way as the Back key.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class BackClickListener4 implements View.OnClickListener {
		/**
		 * hook外类 Personshezhi
		 */
		final Personshezhi activity;

		BackClickListener4(Personshezhi activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}
	}

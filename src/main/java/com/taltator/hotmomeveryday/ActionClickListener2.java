/*
 * Click listener that tells the owning Personshezhi to start its load thread whenever the bound
 * view is tapped.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
		/**
		 * hook外类 Personshezhi
		 */
		final Personshezhi activity;

		ActionClickListener2(Personshezhi activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.startLoadThread();
		}
	}

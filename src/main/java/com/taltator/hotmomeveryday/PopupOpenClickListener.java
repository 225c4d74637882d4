/*
 * Opens Personshezhi's photo popup at the top of the root view, attaching the photo adapter to its
 * grid each time before showing it.
 */
package com.taltator.hotmomeveryday;

import android.view.Gravity;
import android.view.View;

class PopupOpenClickListener implements View.OnClickListener {
		/**
		 * hook外类 Personshezhi
		 */
		final Personshezhi activity;

		PopupOpenClickListener(Personshezhi activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.phoneGrid.setAdapter(activity.photoAdapter); 
			activity.phonePopup.showAtLocation(activity.rootView, Gravity.TOP, 0, 0);
		}
	}

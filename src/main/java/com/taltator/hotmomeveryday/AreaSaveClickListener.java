/*
 * Dialog button listener that saves the chosen area into RigisterNextActivity's preferences and
 * then shows it on the address button.
 */
package com.taltator.hotmomeveryday;

import android.content.DialogInterface;

/*
* 保存属地选择信息
*/
class AreaSaveClickListener implements DialogInterface.OnClickListener {
		/**
		 * hook外类 RigisterNextActivity
		 */
		final RigisterNextActivity activity;
		AreaSaveClickListener(RigisterNextActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Joins phoneText, passwordText and emailText with hyphens, so A, B and C are stored
			// as "A-B-C". commit writes synchronously, so the button reads back the new value.
			activity.clientPrefs
					.edit()
					.putString(
							"parea",
							activity.phoneText
									+ "-" + activity.passwordText
									+ "-" + activity.emailText)
					.commit();
			activity.addressButton
					.setText(activity.clientPrefs.getString(
							"parea", ""));
		}
	}

/*
 * Marks the registration sex as male on RigisterNextActivity, sets a new image on each of the two
 * buttons, and confirms the choice with a toast.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

/*
	 * 选择性别
	 */
	class MaleSelectClickListener implements View.OnClickListener {
		/**
		 * hook外类 RigisterNextActivity
		 */
		final RigisterNextActivity activity;
		MaleSelectClickListener(RigisterNextActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View arg0) {
			activity.selectedSex = "男";
			LogUtils.logInfo(activity.selectedSex);
			// The two images are set the opposite way from FemaleSelectClickListener; both buttons
			// are set on every tap, so the last tap decides both images.
			activity.fatherButton.setBackgroundResource(R.drawable.zhunbaba2);
			activity.motherButton.setBackgroundResource(R.drawable.zhunmama1);
			Toast.makeText(activity, "选择性别男", Toast.LENGTH_SHORT).show();
		}
	}

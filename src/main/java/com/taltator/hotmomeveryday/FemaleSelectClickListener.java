/*
 * Marks the registration sex as female on RigisterNextActivity, sets a new image on each of the
 * two buttons, and confirms the choice with a toast.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class FemaleSelectClickListener implements View.OnClickListener {
		/**
		 * hook外类 RigisterNextActivity
		 */
		final RigisterNextActivity activity;
		FemaleSelectClickListener(RigisterNextActivity activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View arg0) {
			// UserInfoUpdateThread2 later sends this value as userSex.
			activity.selectedSex = "女";
			LogUtils.logInfo(activity.selectedSex);
			activity.motherButton.setBackgroundResource(R.drawable.zhunmama2);
			activity.fatherButton.setBackgroundResource(R.drawable.zhunbaba1);
			Toast.makeText(activity, "选择性别女", Toast.LENGTH_SHORT).show();
		}
	}

/*
 * Checks the registration detail form on RigisterNextActivity. When all fields are filled, it
 * copies the area parts into the province, city and county fields and starts UserInfoUpdateThread2
 * with the birthday text.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.Toast;

class InfoSubmitClickListener implements View.OnClickListener {
		/**
		 * hook外类
		 */
		final RigisterNextActivity activity;

		InfoSubmitClickListener(RigisterNextActivity activity){
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.nickname = activity.nicknameEdit.getText().toString(); // 姓名
			String birthday = activity.birthdayButton.getText()
					.toString(); // 生日
			String address = activity.addressButton.getText().toString(); // 住址
			// A button caption that still equals its placeholder text counts as not filled in.
			if (activity.nickname.equals("") || birthday.equals("输入预产期")
					|| address.equals("选择所在城市")) {
				Toast.makeText(activity, "亲，信息填写不全哦", Toast.LENGTH_SHORT).show();
			} else {
				// These are the same three fields that AreaSaveClickListener joins into parea.
				activity.provinceName = activity.phoneText;
				activity.cityName = activity.passwordText;
				activity.countyName = activity.emailText;
				new UserInfoUpdateThread2(this, birthday).start();
			}
		}
	}

/*
 * Reads the registration form on RigisterActivity into the activity's name and password fields,
 * then either shows a validation toast or starts RegisterThread.
 */
package com.taltator.hotmomeveryday;

import android.view.View;
import android.widget.Toast;

/**
 * 注册页面提交事件
 */
class RegisterSubmitClickListener implements View.OnClickListener {
	/**
	 * hook外类 RegisterActivity
	 */
	final RigisterActivity activity;
	RegisterSubmitClickListener(RigisterActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {

		// 判断密码输入是否一致
		activity.name = activity.nameEdit.getText().toString();
		activity.psd = activity.psdEdit.getText().toString();
		activity.psdAgain = activity.psdAgainEdit.getText().toString();

		// Passwords are compared first, so a mismatch is reported even when a field is empty; for
		// example, "" and "a" give psdnofit, not noempty.
		if (activity.psd.compareTo(activity.psdAgain) == 0) {

			// At this point psdAgain equals psd, so its empty check repeats the psd check.
			if (activity.name.compareTo("") == 0
					|| activity.psd.compareTo("") == 0
					|| activity.psdAgain.compareTo("") == 0) {
				Toast.makeText(activity, R.string.noempty, Toast.LENGTH_SHORT).show();
			} else {
				new RegisterThread(this).start();
			}
		} else {

			Toast.makeText(activity, R.string.psdnofit, Toast.LENGTH_SHORT).show();
		}
	}
}

/*
 * Opens a dialog for offering a points reward to one user from the list. The title shows the
 * current points from compile.touchX. The positive button passes the input field and this
 * listener, with its chosen user, to RewardConfirmListener3.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

class RewardClickListener2 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		View str = LayoutInflater.from(owner.compile).inflate(
				com.taltator.hotmomeveryday.R.layout.xuanshang, null);
		final EditText input = (EditText) str
				.findViewById(com.taltator.hotmomeveryday.R.id.commetText);
		// A phone keypad is offered, but what is accepted is decided only by
		// RewardConfirmListener3's digit check.
		input.setInputType(InputType.TYPE_CLASS_PHONE);
		input.setMaxEms(10);
		input.setMinEms(3);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.compile);

		String title = "您当前积分为" + owner.compile.touchX;
		builder.setTitle(title);
		builder.setView(str);
		builder.setPositiveButton(com.taltator.hotmomeveryday.R.string.sure,
				new RewardConfirmListener3(this, input));
		builder.setNegativeButton(com.taltator.hotmomeveryday.R.string.giveup,
				new RewardCancelListener2(this));
		AlertDialog dialog = builder.create();
		dialog.show();
		// The user popup closes as soon as the dialog appears, whether or not the reward is
		// confirmed.
		owner.compile.popupWindow.dismiss();
	}

	final Compile.UserAdapter owner;
	final HashMap<Object, Object> currentUser;

	RewardClickListener2(Compile.UserAdapter user, HashMap<Object, Object> currentUser) {
		this.owner = user;
		this.currentUser = currentUser;
	}
}

/*
 * Listener on a user row that opens the reward-points dialog for that user. It inflates the input
 * view and titles the dialog with the owner's current maxCount. Confirm goes to
 * RewardConfirmListener, which gets this listener (and so the row's user map) and the field.
 * Cancel goes to a no-op listener, and the month popup is then closed.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import java.util.HashMap;

import com.taltator.hotmomeveryday.R;

class RewardClickListener implements OnClickListener {
	final OnephoneTemplate.UserListAdapter owner;
	final HashMap<Object, Object> userMap;
	RewardClickListener(OnephoneTemplate.UserListAdapter p1, HashMap<Object, Object> user) {

		super();

		this.owner = p1;
		this.userMap = user;

	}
	public void onClick(View v) {
		
		LayoutInflater factory = LayoutInflater
				.from(owner.outer);
		View textViews = factory.inflate(
				R.layout.xuanshang, null);
		final EditText commentTextView = (EditText) textViews. findViewById(R.id.commetText);

		// The phone input type brings up a numeric keypad, but symbols such as + or # can still be
		// typed, and the confirm step rejects them.
		commentTextView.setInputType(InputType.TYPE_CLASS_PHONE);
		commentTextView.setMaxEms(10);
		commentTextView.setMinEms(3);

		AlertDialog.Builder	builder = new AlertDialog.Builder(
				owner.outer);
		// The title shows the same maxCount that the confirm step uses as the upper limit.
		builder.setTitle("您当前积分为" + owner.outer.maxCount);
		builder.setView(textViews);
		builder.setPositiveButton(R.string.sure,new RewardConfirmListener(this,commentTextView));

		builder.setNegativeButton(R.string.giveup, new CancelClickListener(this));
			
		builder.create().show();
		owner.outer.monthPopup.dismiss();
	}
}

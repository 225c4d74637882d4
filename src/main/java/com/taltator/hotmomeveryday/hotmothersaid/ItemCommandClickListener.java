/*
 * Saves the tapped row's position, then either opens the login gate when no user ID is stored or
 * asks the activity to load the page for this row's itemId.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ItemCommandClickListener implements View.OnClickListener {
	final Hotmomsaid.CommentAdapter holder;
	private final int position;
	private final Integer itemId;
	@Override
	public void onClick(View v) {
		holder.outer.positionEditor.putInt("position", position);
		holder.outer.positionEditor.commit();
		LogUtils.logError(position+"");
		SharedPreferences currentuser = holder.outer
				.getSharedPreferences("uerid",
						Context.MODE_PRIVATE);
		Long currentuserID = currentuser.getLong("ID", 0);
		if (currentuserID == 0) {
			LoginGate loginGate = new LoginGate(holder.outer);
			loginGate.checkLogin(holder.outer, Personshezhi.class);
		} else {
			// Runs only for a stored non-zero ID, while the position write above happens on both
			// branches.
			holder.outer.loadPageAt(itemId);

		}

	}
	ItemCommandClickListener(final Hotmomsaid.CommentAdapter holder,int position, Integer itemId) {
		super();
		this.holder = holder;
		this.position=position;
		this.itemId = itemId;
	}
}

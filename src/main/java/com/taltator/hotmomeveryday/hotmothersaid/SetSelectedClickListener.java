/*
 * Saves the tapped row's position, then checks for a login. For a logged-in user the tap stores
 * this row's tag ID as pendingCount and calls loadMoreTopics.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class SetSelectedClickListener implements View.OnClickListener {
	final Hotmomsaid.CommentAdapter holder;
	private final int position;
	private final Integer selectedId;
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
			// Only this branch writes pendingCount; with no login the field keeps its previous
			// value.
			holder.outer.pendingCount = selectedId;
			holder.outer.loadMoreTopics();
		}



	}
	SetSelectedClickListener(final Hotmomsaid.CommentAdapter holder,int position, Integer tagId) {
		super();
		this.holder = holder;
		this.position=position;
		selectedId = tagId;
	}
}

/*
 * Saves the tapped row's position, then sends a user with no stored login ID to the login gate, or
 * opens the Discuss screen for this row's topic.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class OpenDiscussClickListener implements View.OnClickListener {
	final Hotmomsaid.CommentAdapter holder;
	private final int position;
	private final Integer topicId;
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
			SharedPreferences sharedPreferences = holder.outer
					.getSharedPreferences("position",
							holder.outer.MODE_PRIVATE);
			// Clears classname in the position preferences with commit, so the write is finished
			// before Discuss starts.
			sharedPreferences.edit().putString("classname", "").commit();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// putInt unboxes topicId, so it must be non-null; Discuss receives it under the
			// topicid key.
			bundle.putInt("topicid", topicId);
			intent.setClass(holder.outer, Discuss.class);
			intent.putExtras(bundle);
			holder.outer.startActivity(intent);
		}
	}
	OpenDiscussClickListener(final Hotmomsaid.CommentAdapter holder, int position, Integer topicId) {
		super();
		this.holder = holder;
		this.position=position;
		this.topicId = topicId;
	}
}

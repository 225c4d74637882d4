/*
 * Opens the personal home page of a comment's poster. It saves the row position and checks for a
 * login first. When the tapped poster is not the logged-in user, it starts PersonalHomePage with
 * the username, phone and the poster's user ID.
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

class OpenPersonalPageClickListener implements View.OnClickListener {
	final Hotmomsaid.CommentAdapter holder;
	private final int position;
	private final String username;
	private final String phone;
	@Override
	public void onClick(View v) {
		holder.outer.positionEditor.putInt("position", position);
		holder.outer.positionEditor.commit();
		LogUtils.logError(position+"");
		// The login ID is kept in the uerid preferences under ID, and 0 means no login.
		SharedPreferences previousid = holder.outer
				.getSharedPreferences("uerid",
						Context.MODE_PRIVATE);
		Long ID = previousid.getLong("ID", 0);
		if (ID == 0) {
			LoginGate loginGate = new LoginGate(holder.outer);
			loginGate.checkLogin(holder.outer, Personshezhi.class);
		} else {
			// The Long ID is unboxed and compared by value with the tapped row's poster. When they
			// are equal, nothing opens.
			int rowUserId = (Integer) holder.outer.commentItems.get(position).get("userid");
			if (ID != rowUserId) {
				Intent intent = new Intent();

					Bundle bundle = new Bundle();
					bundle.putString("username", username);
					bundle.putString("phone", phone);
					// The userid sent is the tapped row's poster, not the stored login ID.
					bundle.putInt("userid", rowUserId);
					intent.putExtras(bundle);
					intent.setClass(holder.outer, PersonalHomePage.class);
					holder.outer.startActivity(intent);
			}

		}
	}
	OpenPersonalPageClickListener(final Hotmomsaid.CommentAdapter holder, int position, String username, String phone) {
		super();
		this.holder = holder;
		this.position=position;
		this.username = username;
		this.phone = phone;
	}
}

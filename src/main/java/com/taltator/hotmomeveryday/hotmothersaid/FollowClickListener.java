package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;

/**
 * The follow button of PersonalHomePage: without a login it asks for one first, otherwise it
 * follows the page's user through FollowUserThread.
 */
class FollowClickListener implements View.OnClickListener {
	final PersonalHomePage personalHomePage;

	FollowClickListener(PersonalHomePage personalHomePage) {
		this.personalHomePage = personalHomePage;
	}

	@Override
	public void onClick(View view) {
		Long loginId = personalHomePage.getSharedPreferences("uerid", Context.MODE_WORLD_WRITEABLE)
				.getLong("ID", 0);
		if (loginId == 0) {
			LoginGate loginGate = new LoginGate(personalHomePage);
			loginGate.checkLogin(personalHomePage, Personshezhi.class);
		} else {
			new FollowUserThread(personalHomePage, loginId, personalHomePage.userId).start();
		}
	}
}

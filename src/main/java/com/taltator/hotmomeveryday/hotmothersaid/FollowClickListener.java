package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.view.View;

/**
 * The follow button of PersonalHomePage: the logged-in user follows the page's user through
 * FollowUserThread.
 */
class FollowClickListener implements View.OnClickListener {
	final PersonalHomePage personalHomePage;

	FollowClickListener(PersonalHomePage personalHomePage) {
		this.personalHomePage = personalHomePage;
	}

	@Override
	public void onClick(View view) {
		Long loginId = personalHomePage.getSharedPreferences("uerid", Context.MODE_PRIVATE)
				.getLong("ID", 0);
		new FollowUserThread(personalHomePage, loginId, personalHomePage.userId).start();
	}
}

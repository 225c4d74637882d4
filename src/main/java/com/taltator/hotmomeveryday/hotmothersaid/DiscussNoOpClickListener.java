package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class DiscussNoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
	final Discuss.DiscussAdapter discussAdapter;

	DiscussNoOpClickListener(Discuss.DiscussAdapter discussAdapter) {
		this.discussAdapter = discussAdapter;
	}
}

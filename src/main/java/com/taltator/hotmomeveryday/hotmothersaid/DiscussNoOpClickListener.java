/*
 * Click listener whose onClick does nothing, so a view it is set on becomes clickable but a click
 * has no effect.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class DiscussNoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
	final Discuss.TopicAdapter discussAdapter;

	DiscussNoOpClickListener(Discuss.TopicAdapter discussAdapter) {
		this.discussAdapter = discussAdapter;
	}
}

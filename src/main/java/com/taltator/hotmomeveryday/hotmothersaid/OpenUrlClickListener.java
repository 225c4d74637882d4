/*
 * Opens the stored url with an ACTION_VIEW intent and leaves the choice of app to the system.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
	final Hotmomsaid.CommentAdapter holder;
	private final String url;
	@Override
	public void onClick(View v) {
		// The string is parsed as given, with no check on its scheme.
		Uri uri = Uri.parse(url);
		Intent  intent = new Intent("android.intent.action.VIEW", uri);
		holder.outer.startActivity(intent);

	}
	OpenUrlClickListener(final Hotmomsaid.CommentAdapter holder, String url) {
		super();
		this.holder = holder;
		this.url=url;
	}
}

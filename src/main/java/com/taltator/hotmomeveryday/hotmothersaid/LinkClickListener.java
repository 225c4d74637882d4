/*
 * Opens string0 as a URI with an ACTION_VIEW intent from the Discuss activity and lets the system
 * choose the app.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
	final Discuss.TopicAdapter owner;
	private final String string0;
	LinkClickListener(Discuss.TopicAdapter __ownerself, String string0)
	{
		this.owner = __ownerself;
		this.string0 = string0;
	}
	@Override
	public void onClick(View view)
	{
		 Uri uri = Uri.parse(string0);
	     Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	     // startActivity throws ActivityNotFoundException if no installed app handles the URI.
	     owner.discuss.startActivity(intent);
	}
}

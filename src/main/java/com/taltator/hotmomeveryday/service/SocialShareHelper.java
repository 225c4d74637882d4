package com.taltator.hotmomeveryday.service;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a text and a picture through the apps that accept ACTION_SEND (system chooser).
 */
public class SocialShareHelper {

	/**
	 * Opens the chooser with the text and the picture's address (a server URL or a local path)
	 * on the next line.
	 */
	public void share(String text, String imageUrlOrPath, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text + "\n" + imageUrlOrPath);
		activity.startActivity(Intent.createChooser(intent, null));
	}
}

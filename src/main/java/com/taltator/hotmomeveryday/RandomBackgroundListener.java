/*
 * Tints the given drawable with a colour picked at random from Backgroundlist.colorPalette, using
 * MULTIPLY mode, and shows it in the wallpaper preview.
 */
package com.taltator.hotmomeveryday;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

class RandomBackgroundListener implements android.view.View.OnClickListener {
	final Backgroundlist backgroundList;
	private final Drawable drawable;

	RandomBackgroundListener(Backgroundlist backgroundlist, Drawable drawable1) {
		backgroundList = backgroundlist;
		drawable = drawable1;
	}

	public void onClick(View view) {
		// Math.random is in [0,1), so the index runs from 0 to length minus 1. With 8 colours,
		// 0.99 gives floor(7.92) = 7.
		int i = (int) Math.floor(Math.random() * Backgroundlist.colorPalette.length);
		drawable.setColorFilter(Backgroundlist.colorPalette[i], PorterDuff.Mode.MULTIPLY);
		backgroundList.wallpaperView.setImageDrawable(drawable);
		backgroundList.wallpaperView.invalidate();
	}
}

/*
 * Sets the system wallpaper from the drawing cache of the background list's preview image, then
 * closes that screen. An IOException only prints its stack trace and leaves the screen open.
 */
package com.taltator.hotmomeveryday;

import android.app.WallpaperManager;
import android.view.View;

import java.io.IOException;

class WallpaperSetListener implements android.view.View.OnClickListener {
	private final WallpaperManager wallpaperManager;
	final Backgroundlist backgroundList;

	WallpaperSetListener(Backgroundlist backgroundlist, WallpaperManager wallpapermanager) {
		backgroundList = backgroundlist;
		wallpaperManager = wallpapermanager;
	}

	public void onClick(View view) {
		try {
			wallpaperManager.setBitmap(backgroundList.wallpaperView.getDrawingCache());
			// finish is inside the try, so it runs only after setBitmap returns without throwing.
			backgroundList.finish();
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}

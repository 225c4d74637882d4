/*
 * Returns a drawable from a map of soft references while it is still held. Otherwise it starts a
 * loader thread and returns null, and the callback receives the image later through an
 * ImageHandler.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageCache {
	HashMap<String, SoftReference<Drawable>> cache = new HashMap();

	public Drawable loadDrawable(String imageUrl, ImageCache.DrawableCallback callback) {
		// A key can stay present after its reference is cleared; get() then returns null and the
		// image is loaded again.
		if(this.cache.containsKey(imageUrl)) {
			Drawable drawable = this.cache.get(imageUrl).get();
			if(drawable != null) {
				LogUtils.logInfo("yes");
				return drawable;
			}
		}

		ImageHandler handler = new ImageHandler(this, callback, imageUrl);
		DrawableLoader loaderThread = new DrawableLoader(this, imageUrl, handler);
		loaderThread.start();
		return null;
	}

	public interface DrawableCallback {

		void onDrawableLoaded(Drawable drawable, String imageUrl);
	}
}

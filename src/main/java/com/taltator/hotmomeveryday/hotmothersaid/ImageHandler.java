/*
 * Hands the drawable carried in a Message's obj to the callback, together with the URL captured
 * when this handler was built.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
	final ImageCache cache;
	private final ImageCache.DrawableCallback callback;
	private final String imageUrl;

	ImageHandler(ImageCache cache, ImageCache.DrawableCallback callback, String imageUrl) {
		// The no-argument Handler binds to the creating thread's looper, so handleMessage runs
		// there.
		super();
		this.cache = cache;
		this.callback = callback;
		this.imageUrl = imageUrl;
	}

	public void handleMessage(Message msg) {
		this.callback.onDrawableLoaded((Drawable)msg.obj, this.imageUrl);
	}
}

/*
 * Background thread that downloads one image URL into a Drawable, records it in the shared
 * ImageCache under that URL, and posts it to the given Handler as message what=0 with the drawable
 * as obj. Start it with start() so the network read stays off the UI thread. The receiving Handler
 * gets null as obj when the download or decoding failed.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;

class DrawableLoader extends Thread {
    private final String url;
    private final Handler handler;
    final ImageCache cache;
    
    DrawableLoader(ImageCache cache, String url, Handler handler) {
        super();
        this.cache = cache;
    	this.url = url;
    	this.handler = handler;
    }
    public void run() {
        Drawable drawable = null;
        InputStream is = null;
        try {
            is = (InputStream) new URL(this.url).getContent();
            drawable = Drawable.createFromStream(is, "src");
        } catch (Exception e) {
        	LogUtils.logError("loadDrawable error:\u3000" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        // The SoftReference lets the runtime reclaim the cached image under memory pressure, so
        // readers of the cache must handle a cleared reference.
        cache.cache.put(url, new SoftReference<Drawable>(drawable));
        
        Message message = handler.obtainMessage(0, drawable);
        handler.sendMessage(message);
        if (drawable != null)
        {
        	drawable.setCallback(null);
        }
    }
}

/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

/** ImageLoader. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    /** getInstance */
    public static d_2 a() {
        return INSTANCE;
    }

    private ImageLoader real() {
        return ImageLoader.getInstance();
    }

    /** init */
    public synchronized void a(e_2 configuration) {
        if (!real().isInited()) {
            real().init(configuration.real);
        }
    }

    /** displayImage */
    public void a(String uri, ImageView imageView, c_2 options) {
        real().displayImage(uri, imageView, options.real);
    }

    /** displayImage with a listener */
    public void a(String uri, ImageView imageView, c_2 options, com.b.a.b.f.a listener) {
        real().displayImage(uri, imageView, options.real, com.b.a.b.f.a.Adapter.of(listener));
    }

    /** getMemoryCache */
    public MemoryCache c() {
        return real().getMemoryCache();
    }

    /** clearMemoryCache */
    public void d() {
        real().clearMemoryCache();
    }

    /** clearDiskCache */
    public void g() {
        real().clearDiskCache();
    }
}

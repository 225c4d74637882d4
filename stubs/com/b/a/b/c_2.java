/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/** DisplayImageOptions. */
public class c_2 {
    final DisplayImageOptions real;

    c_2(DisplayImageOptions real) {
        this.real = real;
    }

    /** createSimple */
    public static c_2 t() {
        return new c_2(DisplayImageOptions.createSimple());
    }

    /** DisplayImageOptions.Builder */
    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** showImageOnLoading */
        public a b(int resId) { builder.showImageOnLoading(resId); return this; }
        /** showImageForEmptyUri */
        public a c(int resId) { builder.showImageForEmptyUri(resId); return this; }
        /** showImageOnFail */
        public a d(int resId) { builder.showImageOnFail(resId); return this; }
        /** cacheInMemory */
        public a b(boolean cache) { builder.cacheInMemory(cache); return this; }
        /** cacheOnDisk */
        public a c(boolean cache) { builder.cacheOnDisk(cache); return this; }
        /** displayer */
        public a a(BitmapDisplayer displayer) { builder.displayer(displayer); return this; }
        /** imageScaleType */
        public a a(com.b.a.b.a.d scaleType) { builder.imageScaleType(scaleType.real); return this; }
        /** bitmapConfig */
        public a a(Bitmap.Config config) { builder.bitmapConfig(config); return this; }
        /** build */
        public c_2 d() { return new c_2(builder.build()); }
    }
}

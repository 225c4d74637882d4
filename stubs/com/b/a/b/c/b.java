/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b.c;

import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/** FadeInBitmapDisplayer. */
public class b {
    /** animate */
    public static void a(View imageView, int durationMillis) {
        FadeInBitmapDisplayer.animate(imageView, durationMillis);
    }
}

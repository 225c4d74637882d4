/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** RoundedBitmapDisplayer. */
public class c extends RoundedBitmapDisplayer {
    public c(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}

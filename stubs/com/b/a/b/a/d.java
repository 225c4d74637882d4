/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** ImageScaleType. */
public enum d {
    NONE(ImageScaleType.NONE), IN_SAMPLE_INT(ImageScaleType.IN_SAMPLE_INT), EXACTLY(ImageScaleType.EXACTLY);

    public final ImageScaleType real;

    d(ImageScaleType real) {
        this.real = real;
    }
}

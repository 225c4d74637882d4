/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** QueueProcessingType. */
public enum g {
    LIFO(QueueProcessingType.LIFO);

    public final QueueProcessingType real;

    g(QueueProcessingType real) {
        this.real = real;
    }
}

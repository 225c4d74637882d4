/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/** SimpleImageLoadingListener. */
public class d implements a {
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}

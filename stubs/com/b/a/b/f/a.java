/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** ImageLoadingListener: the app overrides only onLoadingComplete. */
public interface a {
    /** onLoadingComplete */
    void a(String imageUri, View view, Bitmap loadedImage);

    /** Hands the app's listener on to the real loader. */
    final class Adapter extends SimpleImageLoadingListener {
        private final a listener;

        private Adapter(a listener) {
            this.listener = listener;
        }

        public static Adapter of(a listener) {
            return listener == null ? null : new Adapter(listener);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            listener.a(imageUri, view, loadedImage);
        }
    }
}

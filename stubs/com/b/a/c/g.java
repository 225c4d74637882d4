/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.c;

import java.io.File;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

/** StorageUtils. */
public class g {
    /** getOwnCacheDirectory */
    public static File a(Context context, String cacheDir) {
        return StorageUtils.getOwnCacheDirectory(context, cacheDir);
    }
}

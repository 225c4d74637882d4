/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

/** UnlimitedDiscCache. */
public class c extends UnlimitedDiskCache {
    public c(File cacheDir) {
        super(cacheDir);
    }
}

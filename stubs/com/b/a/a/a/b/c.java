/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Md5FileNameGenerator. */
public class c extends Md5FileNameGenerator {
}

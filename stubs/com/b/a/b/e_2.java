/*
 * Stand-in for an obfuscated copy of Universal Image Loader that the app was built with: this name
 * hands on to the real universal-image-loader 1.9.5 class.
 */
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/** ImageLoaderConfiguration. */
public class e_2 {
    final ImageLoaderConfiguration real;

    e_2(ImageLoaderConfiguration real) {
        this.real = real;
    }

    /** ImageLoaderConfiguration.Builder */
    public static class a {
        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) { builder = new ImageLoaderConfiguration.Builder(context); }

        /** memoryCacheExtraOptions */
        public a a(int maxWidth, int maxHeight) { builder.memoryCacheExtraOptions(maxWidth, maxHeight); return this; }
        /** threadPoolSize */
        public a a(int size) { builder.threadPoolSize(size); return this; }
        /** threadPriority */
        public a b(int priority) { builder.threadPriority(priority); return this; }
        /** denyCacheImageMultipleSizesInMemory */
        public a a() { builder.denyCacheImageMultipleSizesInMemory(); return this; }
        /** memoryCacheSize */
        public a c(int size) { builder.memoryCacheSize(size); return this; }
        /** discCacheSize */
        public a e(int size) { builder.diskCacheSize(size); return this; }
        /** diskCacheSize */
        public a f(int size) { builder.diskCacheSize(size); return this; }
        /** discCacheFileNameGenerator */
        public a a(FileNameGenerator generator) { builder.diskCacheFileNameGenerator(generator); return this; }
        /** diskCacheFileNameGenerator */
        public a b(FileNameGenerator generator) { builder.diskCacheFileNameGenerator(generator); return this; }
        /** tasksProcessingOrder */
        public a a(com.b.a.b.a.g type) { builder.tasksProcessingOrder(type.real); return this; }
        /** memoryCache */
        public a a(MemoryCache cache) { builder.memoryCache(cache); return this; }
        /** discCacheFileCount */
        public a g(int count) { builder.diskCacheFileCount(count); return this; }
        /** discCache */
        public a a(DiskCache cache) { builder.diskCache(cache); return this; }
        /** defaultDisplayImageOptions */
        public a a(c_2 options) { builder.defaultDisplayImageOptions(options.real); return this; }
        /** imageDownloader */
        public a a(ImageDownloader downloader) { builder.imageDownloader(downloader); return this; }
        /** writeDebugLogs */
        public a b() { builder.writeDebugLogs(); return this; }
        /** build */
        public e_2 c() { return new e_2(builder.build()); }
    }
}

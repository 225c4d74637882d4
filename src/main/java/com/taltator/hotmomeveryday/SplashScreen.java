/*
 * Shows the full-screen splash layout, sets up the global ImageLoader and analytics tracking, and
 * after three seconds hands control to SplashRunnable. ImageLoader is initialised here, before any
 * later screen loads images through it. onResume and onPause report each visible period to both
 * analytics services.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taltator.hotmomeveryday.service.BaseActivity;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;

/**
 * 应用程序启动类：显示欢迎界面
 */
public class SplashScreen extends BaseActivity {

    /**
     * Delay in milliseconds before SplashRunnable runs.
     */
    private final int splashDelay = 3000;
    SharedPreferences sharedPrefs = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why the request and
        // fullscreen flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The "appIntroFlag" preferences are opened before the layout is set and kept in a
        // package-visible field.
        sharedPrefs = getSharedPreferences("appIntroFlag", Context.MODE_PRIVATE);
        setContentView(R.layout.splash);

        MyApplication.getInstance().addActivity(this);

        StatService.trackCustomEvent(this, "onCreate", "");

        // Create global configuration and initialize ImageLoader with this
        // config
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        LogUtils.logInfo(""+cacheDir);
        // The memory cache is capped at 2 MB and decodes images at up to 480x800, and the disk
        // cache at 50 MB and 50 files; ten loader threads serve the newest requests first (LIFO),
        // and downloads time out after 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(10)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(
                        new WeakMemoryCache()).diskCacheFileCount(
                        50).diskCache(
                        new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);

        // postDelayed第一个参数是Runnable、第二个参数是时间(毫秒)
        new Handler().postDelayed(new SplashRunnable(this), splashDelay);

    }

    @Override
    public void onResume() {
        super.onResume();
        // These calls pair with the ones in onPause, so both services see when each visible period
        // starts and ends.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

}

package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.SplashScreen;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.standin.StandInServer;
import com.taltator.hotmomeveryday.util.AppUtils;

/** The image loader as the app sets it up in SplashScreen and calls it in its lists: a served picture is shown. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Test
	public void aPictureServedOnThisMachineIsShownWithTheFadeIn() throws Exception {
		// The server must be listening before the splash screen and the loader ask for any URL.
		StandInServer.start();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.anim.dialog_huancong).showImageForEmptyUri(R.drawable.point).showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Config.RGB_565).build();
		ImageView view = new ImageView(splash);
		String url = AppUtils.IMAGE_URLS[0];
		// Guards that the first AppUtils.IMAGE_URLS entry points at this machine, so the wait
		// below never depends on outside network access.
		assertTrue(url.startsWith("http://127.0.0.1:"));
		ImageLoader.getInstance().displayImage(url, view, options, new Hotmomsaid.FadeInDisplayListener());
		long deadline = System.currentTimeMillis() + 20000;
		// The loader works on background threads and hands results to the main looper. The loop
		// therefore sleeps, then idles the looper, until the listener reports the URL, giving up
		// after 20 seconds.
		while (!Hotmomsaid.FadeInDisplayListener.loadedUris.contains(url) && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(Hotmomsaid.FadeInDisplayListener.loadedUris.contains(url));
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(300, shown.getWidth()); // the served template picture's own size
	}
}

package com.taltator.hotmomeveryday.util;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;

/**
 * Shared helpers: text size for the screen, the picture folder, emoji tags, photo rotation, the
 * category colours and the end of a worker thread's toast loop.
 */
public class AppUtils {

	/** Folder for taken and composed pictures, ending in "/". */
	public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath()
			+ "/supermother/";

	/** The picture a composed comic is saved to. */
	public static final String TEST_IMAGE_PATH = IMAGE_DIR + "test.jpg";

	/** The comic template pictures on the server. */
	public static final String[] IMAGE_URLS = new String[] { ApiClient.baseUrl + "images/comic1.jpg",
			ApiClient.baseUrl + "images/comic2.jpg", ApiClient.baseUrl + "images/comic3.jpg",
			ApiClient.baseUrl + "images/comic4.jpg", ApiClient.baseUrl + "images/comic5.jpg",
			ApiClient.baseUrl + "images/comic6.jpg" };

	/** An emoji in text is written "[f12]"; it is shown with drawable f12. */
	private static final Pattern EMOJI = Pattern.compile("\\[(f\\d{1,3})\\]");

	private static final int[] CONNER_DRAWABLES = { R.drawable.conneraqua, R.drawable.connercoral,
			R.drawable.connerflax, R.drawable.connergray, R.drawable.connerrose };

	private static final int[] ARROW_DRAWABLES = { R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3,
			R.drawable.arrow4, R.drawable.arrow5 };

	/**
	 * A text size given in pixels of a 720-pixel-wide design, as sp for this screen. For
	 * example 26 on a 720-wide screen at density 2 gives 13.
	 */
	public static int scaleForScreen(Context context, int size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return (int) (size * dm.widthPixels / 720f / dm.scaledDensity);
	}

	/** Turns each emoji "[fN]" into an img tag for Html.fromHtml; other text stays. */
	public static String formatImageTags(String text) {
		if (text == null) {
			return "";
		}
		Matcher matcher = EMOJI.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String name = matcher.group(1);
			matcher.appendReplacement(sb, getDrawableId(name) != 0 ? "<img src='" + name + "'/>" : "$0");
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/** The drawable of an emoji name ("f12"), or 0 when there is none. */
	public static int getDrawableId(String name) {
		if (name == null || !name.matches("f\\d{1,3}")) {
			return 0;
		}
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The text without angle brackets, which would be read as HTML tags. */
	public static String removeBrackets(String text) {
		return text.replaceAll("[<>]", "");
	}

	/** The degrees a photo must be turned by to stand upright, from its EXIF orientation. */
	public static int getExifRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/** The bitmap turned by the given degrees. */
	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** The colour corner of a sort entry. */
	public static int getActionDrawable(int position) {
		return CONNER_DRAWABLES[position % CONNER_DRAWABLES.length];
	}

	/** The arrow of a sort entry. */
	public static int getArrowDrawable(int position) {
		return ARROW_DRAWABLES[position % ARROW_DRAWABLES.length];
	}

	/** The colour corner of a category; the five categories have one colour each. */
	public static int getConnerDrawable(int position) {
		return CONNER_DRAWABLES[position % CONNER_DRAWABLES.length];
	}

	/** How long a worker thread's loop runs on: a long toast (3.5 s) has shown and hidden by then. */
	private static final long TOAST_LOOP_MILLIS = 10000;

	/**
	 * Called on a worker thread just before its Looper.loop(), so that the loop, which serves the
	 * thread's toasts, quits once they are over and the thread ends.
	 */
	public static void quitLoopAfterToasts() {
		final Looper looper = Looper.myLooper();
		new Handler(looper).postDelayed(new Runnable() {
			@Override
			public void run() {
				looper.quit();
			}
		}, TOAST_LOOP_MILLIS);
	}
}

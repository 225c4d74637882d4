/*
 * Shows a grid of the template images listed in AppUtils.IMAGE_URLS. Each cell loads from a local
 * copy in AppUtils.IMAGE_DIR when one exists, and otherwise from the network through the inherited
 * image loader. onResume configures and initialises that loader each time the screen returns.
 * onCreate starts ComicInitThread, whose results reach the UI thread through ComicHandler.
 * cacheImages downloads, downsamples and saves any image not yet on disk, and fileNameOf gives the
 * local name used both there and by the adapter. Tapping a cell hands its position to
 * ComicItemClickListener.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.AbsGridViewBaseActivity;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 模板显示界面
 */
public class Comic extends AbsGridViewBaseActivity {
	String[] imageUrls;
	DisplayImageOptions imageOptions;
	/**
	 * Set by getView to record whether the cell bound most recently came from the network or from
	 * a local file.
	 */
	boolean fromNetwork = false;
	private final int MSG_START = 1;
	private final int MSG_DONE = 3;
	private final int MSG_ERROR = 2;

	LoadingDialog helper = null;

	private ProgressDialog progressDialog = null;

	/**
	 * 让ui线程执行线程完成后的操作
	 */
	Handler handler = new ComicHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comic);
		MyApplication.getInstance().addActivity(this);
		helper = new LoadingDialog(this);

		/* 图片加载设置 */
		imageUrls = AppUtils.IMAGE_URLS;
		// RGB_565 uses two bytes per pixel, half of ARGB_8888. Every image is cached in memory and
		// on disk, and the error image replaces the loading placeholder on an empty URI or a
		// failure.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.wrongimageurl)
				.showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		gridView = (GridView) findViewById(R.id.gridview);
		Button button = (Button) findViewById(R.id.back);
		button.setOnClickListener(new ComicBackListener(this));
		loadConfig();

	}

	@Override
	public void onResume() {

		/* 图片加载器配置 */
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"imageloader/Cache");
		LogUtils.logInfo("" + cacheDir);
		// The memory cache is capped at 2 MiB. The disk cache is capped at 50 MiB and 50 files.
		// Downloads time out after 5 s to connect and 30 s to read, and LIFO order loads the most
		// recently requested cells first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800).threadPoolSize(10).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2097152).diskCacheSize(52428800).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).diskCacheFileCount(50)
				.diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5000, 30000)).writeDebugLogs().build();
		imageLoader.init(config);

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Going back reopens Template explicitly, then finishes this screen.
		Intent intent = new Intent();
		intent.setClass(Comic.this, Template.class);
		startActivity(intent);
		this.finish();
		super.onBackPressed();
	}

	/**
	 * Returns the response body only for HTTP 200. Any other status disconnects and returns null.
	 * The caller must close the returned stream.
	 */
	private InputStream openStream(String src) throws Exception {
		URL conn = new URL(src);
		HttpURLConnection httpConn = (HttpURLConnection) conn.openConnection();
		httpConn.setConnectTimeout(5000);
		httpConn.setRequestMethod("GET");

		InputStream stream = null;

		if (200 == httpConn.getResponseCode()) {
			stream = httpConn.getInputStream();
		} else {
			httpConn.disconnect();
		}

		return stream;
	}

	final void cacheImages() {

		// Each URL is handled on its own: files already present are skipped, and any exception is
		// printed before the loop moves on to the next URL.
		for (int i = 0; i < imageUrls.length; i++) {

			String bbb = AppUtils.IMAGE_DIR
					+ fileNameOf(imageUrls[i]);
			File file = new File(bbb);
			if (!file.exists()) {

				InputStream in = null;
				BufferedOutputStream bos = null;
				try {

					BitmapFactory.Options op = new BitmapFactory.Options();
					op.inPreferredConfig = Bitmap.Config.RGB_565;
					op.inPurgeable = true;
					op.inInputShareable = true;
					// Decodes at half width and half height, a quarter of the pixels, before
					// saving as JPEG at quality 80.
					op.inSampleSize = 2;

					in = openStream(imageUrls[i]);
					Bitmap bitmap = BitmapFactory.decodeStream(
							in, null, op);
					if (bitmap == null) {
						// The continue still runs the finally block, so the input stream is closed
						// even when decoding yields no bitmap.
						continue;
					}
					bos = new BufferedOutputStream(
							new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
					bitmap.recycle();

					bos.flush();
					bos.close();

				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
	}

	/**
	 * Returns the text after the last slash, so "a/b/c.png" gives "c.png". Because split drops
	 * trailing empty strings, "a/b/" gives "b", and "/" gives an empty array, leaving the result
	 * as "".
	 */
	final String fileNameOf(String url) {

		String[] arraySrt = url.split("/");
		String newString = "";

		for (int j = 0; j < arraySrt.length; j++) {
			newString = arraySrt[arraySrt.length - 1];
		}

		return newString;
	}

	/**
	 * 加载配置文件
	 */
	private void loadConfig() {
		new ComicInitThread(this).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("更新配置文件,请稍候");
			progressDialog.setMessage(getResources().getString(R.string.hold));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			break;

		}
		return progressDialog;
	}

	class ImageGridAdapter extends BaseAdapter {
		final Comic comic = Comic.this;
		/**
		 * One listener instance is shared by every cell. Bigview and Compile later check
		 * Hotmomsaid.FadeInDisplayListener.loadedUris before reading the memory cache.
		 */
		public ImageLoadingListener displayer = new Hotmomsaid.FadeInDisplayListener();

		// 图像总个数
		public int getCount() {
			return imageUrls.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			ImageView imageView;

			// Reuses the recycled view when one is given, so that view must be the ImageView
			// inflated here.
			if (null == view) {

				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);

			} else {
				imageView = (ImageView) view;
			}

			File file = new File(AppUtils.IMAGE_DIR
					+ fileNameOf(imageUrls[position]));

			// The existence check and the file URI both use fileNameOf, so a cell switches to the
			// local copy once cacheImages has written it.
			if (!file.exists()) {
				LogUtils.logInfo(imageUrls[position]);

				imageLoader.displayImage(imageUrls[position], imageView,
						imageOptions, displayer);

				fromNetwork = true;
			} else {

				LogUtils.logInfo(AppUtils.IMAGE_DIR
						+ imageUrls[position]);
				// The local URI names the same IMAGE_DIR folder as the existence check.
				imageLoader.displayImage(
						"file://" + AppUtils.IMAGE_DIR
								+ fileNameOf(imageUrls[position]), imageView,
						imageOptions, displayer);
				fromNetwork = false;
			}

			imageView.setOnClickListener(new ComicItemClickListener(this,
					position));

			return imageView;
		}

	}
}

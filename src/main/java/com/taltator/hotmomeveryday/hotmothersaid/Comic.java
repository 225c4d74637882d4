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

import com.b.a.b.c_2;
import com.b.a.b.e_2;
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
	c_2 imageOptions;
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
		imageOptions = new c_2.a()
				.b(R.drawable.loading)
				.c(R.drawable.wrongimageurl)
				.d(R.drawable.wrongimageurl).b(true).c(true)
				.a(new com.b.a.b.c.e()).a(com.b.a.b.a.d.EXACTLY)
				.a(Bitmap.Config.RGB_565).d();

		gridView = (GridView) findViewById(R.id.gridview);
		Button button = (Button) findViewById(R.id.back);
		button.setOnClickListener(new ComicBackListener(this));
		loadConfig();

	}

	@Override
	public void onResume() {

		/* 图片加载器配置 */
		File cacheDir = com.b.a.c.g.a(getApplicationContext(),
				"imageloader/Cache");
		LogUtils.logInfo("" + cacheDir);
		// The loader is reconfigured on every resume, and this happens before super.onResume.
		e_2 config = new e_2.a(this).a(480, 800).a(10).b(3).a()
				.c(2097152).e(52428800).a(new com.b.a.a.a.b.c())
				.a(com.b.a.b.a.g.LIFO).a(new com.b.a.a.b.a.h()).g(50)
				.a(new com.b.a.a.a.a.c(cacheDir)).a(c_2.t())
				.a(new com.b.a.b.d.a(this, 5000, 30000)).b().c();
		imageLoader.a(config);

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.setClass(Comic.this, Template.class);
		startActivity(intent);
		this.finish();
		super.onBackPressed();
	}

	/**
	 * Returns null for any status other than 200, so callers get no stream rather than an
	 * exception. The connect timeout is 5 seconds, and no read timeout is set.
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

	/**
	 * Only images whose file is missing under IMAGE_DIR are downloaded, so an existing file is
	 * never refreshed. Each image has its own try block, so one failure does not stop the rest.
	 */
	final void cacheImages() {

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
					// Halves both sides before saving, so an 800x600 image is stored as a 400x300
					// JPEG at quality 80.
					op.inSampleSize = 2;

					in = openStream(imageUrls[i]);
					Bitmap bitmap = BitmapFactory.decodeStream(
							in, null, op);
					if (bitmap == null) {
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

	/**
	 * Only id 1 builds a dialog. Any other id returns whatever progressDialog already held, which
	 * may be null.
	 */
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
		public com.b.a.b.f.a displayer = new Hotmomsaid.FadeInDisplayListener();

		// 图像总个数
		public int getCount() {
			// There is one cell per entry of IMAGE_URLS, as captured in onCreate.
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

			if (null == view) {

				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);

			} else {
				imageView = (ImageView) view;
			}

			File file = new File(AppUtils.IMAGE_DIR
					+ fileNameOf(imageUrls[position]));

			// A local file takes priority. The network URL is used only when no file exists under
			// IMAGE_DIR.
			if (!file.exists()) {
				LogUtils.logInfo(imageUrls[position]);

				imageLoader.a(imageUrls[position], imageView,
						imageOptions, displayer);

				// This is overwritten on each bind, so it reflects only the most recently bound
				// cell.
				fromNetwork = true;
			} else {

				LogUtils.logInfo(AppUtils.IMAGE_DIR
						+ imageUrls[position]);
				// The local URI names the same IMAGE_DIR folder as the existence check.
				imageLoader.a(
						"file://" + AppUtils.IMAGE_DIR
								+ fileNameOf(imageUrls[position]), imageView,
						imageOptions, displayer);
				fromNetwork = false;
			}

			// The listener receives the position, so a click maps to imageUrls[position].
			imageView.setOnClickListener(new ComicItemClickListener(this,
					position));

			return imageView;
		}

	}
}

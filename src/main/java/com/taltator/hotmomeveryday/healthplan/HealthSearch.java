/*
 * Shows a list of records and a search box. Each text change goes to HealthSearchTextWatcher.
 * runSearch starts DeleteHealthThread with a keyword, and loadResults starts SearchAskThread. A
 * HealthSearchHandler built with this activity is kept in handler. SearchResultAdapter draws each
 * map in lists, loading its image through the inherited imageLoader with the display options built
 * in onCreate. The adapter hands itself to per-row click listeners. The image loader is configured
 * again on every onResume, and back navigation opens Activity_main.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.AbsListBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.service.SocialShareHelper;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class HealthSearch extends AbsListBaseActivity {
	EditText et;
	DisplayImageOptions options = null;
	private ProgressDialog pd = null;
	SearchResultAdapter adapter;
	ArrayList<HashMap<Object, Object>> lists;
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	/**
	 * dialog_1 is the only id that onCreateDialog builds a dialog for.
	 */
	private final int dialog_1 = 1, QE = 2, WE = 3, EE = 4;
	LoadingDialog serviceProxy = null;
	SocialShareHelper handlerProxy = new SocialShareHelper();
	/**
	 * Built at field initialisation with this activity, so it exists before onCreate runs.
	 */
	Handler handler = new HealthSearchHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthsearch);
		MyApplication.getInstance().addActivity(this);
		serviceProxy = new LoadingDialog(this);
		// The "positionsearch" preferences and their editor are opened once here and kept in
		// fields.
		sp = getSharedPreferences("positionsearch", MODE_PRIVATE);
		editor = sp.edit();
		// 图片显示选项
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		listView = (ListView) findViewById(R.id.list);
		// The adapter is only created here; it reads lists in getCount, so lists must be assigned
		// before the adapter is set on a list view.
		adapter = new SearchResultAdapter();

		((Button) findViewById(R.id.back))
				.setOnClickListener(new HealthSearchBackListener(this));

		et = (EditText) findViewById(R.id.edittext);
		et.addTextChangedListener(new HealthSearchTextWatcher(this));
	}

	
	/**
	 * The image loader setup lives here rather than in onCreate, so init runs on every resume.
	 */
	public void onResume() {
		// Disk cache directory is the "imageloader/Cache" path under the app's own cache
		// directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"imageloader/Cache");
		LogUtils.logInfo(cacheDir + "");

		// ImageLoader配置，磁盘缓存位于cacheDir
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(10)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).diskCacheFileCount(50).diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5000, 30000))
				.writeDebugLogs().build();
		imageLoader.init(config);

		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// Back goes explicitly to Activity_main and then closes this screen.
		Intent intent = new Intent();
		intent.setClass(HealthSearch.this, Activity_main.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	/**
	 * Each call starts a new thread and never stops earlier ones, so several can run at once.
	 */
	final void runSearch(String keyword) {
		new DeleteHealthThread(this, keyword).start();
	}

	final void loadResults() {
		new SearchAskThread(this).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {// 复写该方法
		switch (id) {
		case dialog_1:
			pd = new ProgressDialog(this);
			pd.setTitle(R.string.tip_two);
			pd.setMessage(getResources().getString(R.string.hold));
			pd.setCancelable(false);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setIndeterminate(false);
			break;
		}
		return pd;
	}
	
	class SearchResultAdapter extends BaseAdapter {
		public ImageLoadingListener imageOptions = new Hotmomsaid.FadeInDisplayListener();
		LayoutInflater inflater = LayoutInflater.from(HealthSearch.this);
		LayoutViewHolder holder;
		/**
		 * Gives the click listeners that receive this adapter a way to reach the enclosing
		 * activity.
		 */
		final HealthSearch search = HealthSearch.this;

		private SearchResultAdapter() {
		}

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row inflates the layout and caches its views in a LayoutViewHolder tag.
			// Recycled rows reuse that tag.
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.healthsearchadapt, null);
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.text);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.time);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.huayandan);
				holder.relativeLayout1 = (RelativeLayout) convertView
						.findViewById(R.id.zhong);
				holder.relativeLayout2 = (RelativeLayout) convertView
						.findViewById(R.id.you);
				holder.relativeLayout10 = (RelativeLayout) convertView
						.findViewById(R.id.zuo);
				convertView.setTag(holder);
			} else {

				holder = (LayoutViewHolder) convertView
						.getTag();

			}

			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map = lists.get(position);

			// The "phonename" value is used both as the image URI and as the key passed to every
			// row listener.
			String phonenumber = (String) map.get("phonename");
			String time = (String) map.get("timestamp");
			String bianhao = (String) map.get("position");

			String co = (String) map.get("text");

			// Concatenating with "" turns a missing timestamp into the text "null" instead of
			// passing null.
			holder.textView1.setText(time + "");
			holder.textView2.setText(co);
			imageLoader.displayImage(phonenumber, holder.imageView1,
					options, imageOptions);

			// New listeners are built on every bind, so a recycled row always carries the position
			// and values of its current item.
			holder.imageView1.setOnClickListener(new OpenBigviewListener(this,position,phonenumber));
			holder.relativeLayout1.setOnClickListener(new OpenHuayandanListener(this,phonenumber,bianhao));
			holder.relativeLayout10.setOnClickListener(new SubmitClickListener(this,phonenumber));
			holder.relativeLayout2.setOnClickListener(new DeleteConfirmListener2(this,position,phonenumber));
			return convertView;
		}

	}
	
}

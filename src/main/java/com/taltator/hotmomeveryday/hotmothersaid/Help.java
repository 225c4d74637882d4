/*
 * Lists help topics in a ListView, one row per map in helpList, each showing a cover image, user
 * icon, nickname, time and title. onCreate prepares the image display options and reads the expert
 * name and user id that HelpActivity stores in the "help" preferences. onResume configures and
 * initialises imageLoader, then loadHelps starts a HelpLoadThread. HelpAdapter binds each row,
 * sizes its images from screenWidth, loads them through imageLoader and wires the row to a
 * HelpDiscussClickListener. onCreateDialog supplies the spinner dialog for id 1.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.service.AbsListBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Help extends AbsListBaseActivity  {
	HelpAdapter adapter;
	private int screenWidth;
	private String unusedText;
	private boolean refreshing = false;
	private List<Integer> selectedIds = new ArrayList<Integer>();
	private HashMap<String, List<TagView>> tagViews = new HashMap<String, List<TagView>>();
	HashMap<Integer,String> idNames = new HashMap<Integer,String>();
	private ProgressDialog progressDialog = null;
	private Long userId;
	final private int firstType = 1; 
	final private int secondType = 2;
	final private int thirdType = 3;
	String expertName;
	DisplayImageOptions displayOptions;
	DisplayImageOptions displayOptionsExact;
	LoadingDialog messageHelper = null;
	SharedPreferences positionPrefs;
	private SharedPreferences.Editor positionEditor;
	/**
	 * Rows read by HelpAdapter, each a map holding the keys read in getView; onCreate replaces the
	 * list, and an adapter keeps the list it saw when it was created.
	 */
	ArrayList<Map<Object, Object>> helpList;
	Handler handler = new HelpHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helps);

		MyApplication.getInstance().addActivity(this);
		messageHelper = new LoadingDialog(Help.this);
		// 获取窗口管理器
		WindowManager manager = getWindowManager();
		// Display对象，描述了当前设备所在的显示区域的属性和状态信息
		Display display = manager.getDefaultDisplay();
		// Width in pixels, used by the adapter to size row images as fractions of the screen.
		screenWidth = display.getWidth();
		// 控制图片显示效果
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.anim.dialog_huancong)
		.showImageForEmptyUri(R.drawable.point)
		.showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true)
		.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Differs from displayOptions only in scale type: EXACTLY scales images down to the target
		// view size, while NONE keeps their decoded size.
		displayOptionsExact = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.anim.dialog_huancong)
		.showImageForEmptyUri(R.drawable.point)
		.showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true)
		.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		helpList = new ArrayList<Map<Object, Object>>();
		SharedPreferences helpprefs = getSharedPreferences("help", Activity.MODE_PRIVATE);
		positionPrefs = getSharedPreferences("positionhelp", Activity.MODE_PRIVATE);
		positionEditor = positionPrefs.edit();
		// These values are written by HelpActivity before it adds this tab; a missing user id
		// reads as 0 and a missing name as null.
		expertName = helpprefs.getString("expertname", null);
		userId = helpprefs.getLong("userid", 0);
		listView = (ListView) findViewById(R.id.view);
	}
	
	@Override
	public void onResume() {
		// Rebuilt and passed to imageLoader.init on every resume: 10 threads, LIFO so the most
		// recently requested images load first, a 2 MB weak memory cache, 5 s connect and 30 s
		// read timeouts, and MD5-named files in the app's own cache folder under
		// "imageloader/Cache".
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"imageloader/Cache");
   	    LogUtils.logInfo(""+cacheDir);
		// 图片加载器配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(10)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(
						new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileCount(50)
				.diskCache(
						new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(this,5000,30000))
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration
		imageLoader.init(config);
		
		// The list is reloaded on every resume, on a HelpLoadThread rather than the UI thread.
		loadHelps();
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	//initial data list 
	final void loadHelps() {
		HelpLoadThread helpLoadThread = new HelpLoadThread(Help.this);
		helpLoadThread.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 builds a dialog; any other id returns whatever progressDialog already holds,
		// which stays null until id 1 has been requested.
		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources().getString(R.string.hold));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			break;
		}
		return progressDialog;
	}

	/**
	 * Binds rows to the R.layout.help row layout; holder is a single field that points at the
	 * current row's views during each getView call.
	 */
	class HelpAdapter extends BaseAdapter {
		// 自定义的holder
		LayoutViewHolder holder = null;
		LayoutViewHolder tempHolder = null;
		private int lastPosition = -1;
		final Help help = Help.this;
		LayoutInflater inflater = LayoutInflater.from(Help.this);
		ImageCache tagHelper = new ImageCache();
		public ImageLoadingListener imageOptions = new Hotmomsaid.FadeInDisplayListener();
		final int typeOne = 1;
		final int typeTwo = 2;;
		// The rows loaded when this adapter was made; a reload fills a new list.
		final ArrayList<Map<Object, Object>> rows = helpList;
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			// Both getItem and getItemId return the position itself, so an item's id is its index
			// in rows and carries nothing from the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row inflates the layout once and stores its child views in a LayoutViewHolder
			// tag, so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.help, null);
				holder.linearLayout = (LinearLayout) convertView
						.findViewById(R.id.rela);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.user_phone);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.time);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.text);
				holder.imageView3 = (ImageView) convertView
						.findViewById(R.id.title_phone);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			Map<Object,Object> map= new HashMap<>();
			// Values are cast to String and Integer by key, so each row map must store those types
			// under those keys, or a ClassCastException follows.
			map = rows.get(position);
			String highPhotoReallyPath = (String) map.get("phone");
			String titleName = (String) map.get("title");
			String userIcon = (String) map.get("photoname");
			String userNickeName = (String) map.get("user_nick_name");
			String creatTime = (String) map.get("creat_time");
			Integer topicIdIn = (Integer) map.get("topicid");
			Integer userIdIn = (Integer) map.get("userid");
			Integer integralNumberIn = (Integer) map.get("intnum");
			
			// 将获取的数据放到View中显示
			holder.textView1.setText(userNickeName);
			holder.textView1.setTextSize(AppUtils.scaleForScreen(Help.this, 22));
			holder.textView1.getPaint().setFakeBoldText(true);
			holder.textView2.setText(creatTime);
			holder.textView2.setTextSize(AppUtils.scaleForScreen(Help.this, 22));
			holder.textView3.setText(titleName);
			holder.textView3.setTextSize(AppUtils.scaleForScreen(Help.this, 24));
			// The cover image is a square a quarter of the screen wide and the user icon a tenth;
			// for example, 270 px and 108 px on a 1080 px screen.
			holder.imageView3.getLayoutParams().height = screenWidth / 4;
			holder.imageView3.getLayoutParams().width = screenWidth / 4;
			holder.imageView1.getLayoutParams().height = screenWidth / 10;
			holder.imageView1.getLayoutParams().width = screenWidth / 10;
			
			// 加载图片
			imageLoader.displayImage(highPhotoReallyPath, holder.imageView3, displayOptions, imageOptions);
			imageLoader.displayImage(userIcon, holder.imageView1, displayOptions, imageOptions);
			// Each row gets its own listener carrying that row's topic id and "intnum" value.
			holder.linearLayout.setOnClickListener(new HelpDiscussClickListener(this, topicIdIn, integralNumberIn));
			return convertView;
		}

	}

}

/*
 * Activity listing help posts. onCreate reads the stored expert name and user id, prepares two
 * image display options and finds the list. Each onResume sets up the inherited imageLoader and
 * then starts an UnHelpLoadThread via loadHelps, with the helps list, adapter and UnHelpHandler
 * left package-visible. Each row shows user name, time and title, an avatar a tenth of the screen
 * wide and a title picture a quarter wide, and clicking the row's layout builds an
 * UnHelpDiscussClickListener with the topic id and intnum.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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


public class UnHelp extends AbsListBaseActivity {

	/**
	 * Opened from the "positionhelp" file in onCreate; its editor is kept in positionEditor.
	 */
	SharedPreferences positionPrefs;
	private SharedPreferences.Editor positionEditor;
	/**
	 * Read from the "help" preferences; null when no name is stored.
	 */
	String expertName;
	private String cachedPhone;
	/**
	 * Also read from "help"; 0 when no id is stored.
	 */
	private Long userId;
	private int screenWidth;
	private boolean loaded = false;
	private List<Integer> positionList = new ArrayList<Integer>();
	@SuppressWarnings("unused")
	private HashMap<String, List<TagView>> tagViewMap = new HashMap<String, List<TagView>>();
	ArrayList<java.util.Map<Object, Object>> helps;
	UnHelpAdapter adapter;
	/**
	 * Decodes images without downscaling (ImageScaleType.NONE); the adapter uses these options for
	 * both row images.
	 */
	DisplayImageOptions defaultOptions;
	/**
	 * Same as defaultOptions except that images are scaled to the target view size.
	 */
	DisplayImageOptions exactOptions;
	private final int firstState=1;
	private final int secondState=2;
	private final int thirdState=3;
	LoadingDialog helper = null;
	HashMap<Integer, String> positionNames = new HashMap<Integer, String>();
	Handler handler = new UnHelpHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helps);
		MyApplication.getInstance().addActivity(this);
		helper = new LoadingDialog(this);
		// Display width in pixels; the row image sizes are fractions of it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		defaultOptions =  new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		exactOptions =  new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Made before any adapter, whose rows field captures the list this field holds when the
		// adapter is built.
		helps = new ArrayList<Map<Object, Object>>();
		SharedPreferences preferences = getSharedPreferences("help", 0);
		positionPrefs = getSharedPreferences("positionhelp", 0);
		positionEditor = positionPrefs.edit();
		expertName = preferences.getString("expertname", null);
		userId = preferences.getLong("userid", 0);
		// listView is inherited from AbsListBaseActivity.
		listView = (ListView) findViewById(R.id.view);
	}

	@SuppressWarnings("unused")
	@Override
	public void onResume() {
		// A folder named imageloader/Cache from StorageUtils, used as the disk cache below.
		File cacheDir =StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		LogUtils.logInfo(""+cacheDir);		
		// Built on every resume: memory-cached images capped at 480x800, 10 loading threads at
		// priority 3, a 2 MB weak-reference memory cache, an unlimited disk cache in cacheDir with
		// MD5 file names, newest requests first (LIFO), and 5 s connect and 30 s read timeouts.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(10)
		.threadPriority(3)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCacheSize(1024 * 1024 * 2)
		.diskCacheSize(50 * 1024 * 1024)
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new WeakMemoryCache())
		.diskCacheFileCount(50)
		.diskCache(new UnlimitedDiskCache(cacheDir))
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(new BaseImageDownloader(this, 5000, 30000))
		.writeDebugLogs() 
		.build();
		// Set up before loadHelps so the rows bound after loading request their images through a
		// configured loader.
		imageLoader.init(config);
		loadHelps();
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	/**
	 * Each call starts its own UnHelpLoadThread, separate from any that is still running.
	 */
	final void loadHelps(){
		Thread th1 = new UnHelpLoadThread(this);
		th1.start();
	}

	/**
	 * Binds help rows from the list captured when the adapter is built; currentHolder is the
	 * holder of the row being bound.
	 */
	class UnHelpAdapter extends BaseAdapter {
		LayoutViewHolder currentHolder = null;
		LayoutViewHolder lastHolder = null;
		final UnHelp unHelp = UnHelp.this;
		LayoutInflater inflater;
		ImageCache cache;
		private int selectedIndex = -1;
		public ImageLoadingListener displayer = new Hotmomsaid.FadeInDisplayListener();
		final int firstType = 1;
		final int secondType = 2;

		// The rows loaded when this adapter was made; a reload fills a new list.
		final ArrayList<Map<Object, Object>> rows = helps;

		UnHelpAdapter() {
			inflater = LayoutInflater.from(UnHelp.this);
			cache = new ImageCache();
		}

		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			// The position doubles as both item and id, so row 4 gives 4 and 4L.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
				// A new row inflates R.layout.help and stores its views in a LayoutViewHolder tag;
				// a recycled row reuses that holder.
				if (convertView == null) {
					currentHolder = new LayoutViewHolder();
					convertView = inflater.inflate(R.layout.help, null);
					currentHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.rela);
					currentHolder.imageView1 = (ImageView) convertView.findViewById(R.id.user_phone);					
					currentHolder.textView1 = (TextView) convertView.findViewById(R.id.user_name);
					currentHolder.textView2 = (TextView) convertView.findViewById(R.id.time);
					currentHolder.textView3 = (TextView) convertView.findViewById(R.id.text);
					currentHolder.imageView3 = (ImageView) convertView.findViewById(R.id.title_phone);
					convertView.setTag(currentHolder);
				} else {
					currentHolder = (LayoutViewHolder) convertView.getTag();
				}
				Map<Object, Object> map = new HashMap<Object, Object>();
				map = rows.get(position);
				// "phone" is the title picture URL and "photoname" the avatar URL, as passed to
				// displayImage; the Integer casts throw if another type was stored, and missing
				// keys give null.
				String phone = (String) map.get("phone");
				String title = (String) map.get("title");
				String user_phone =(String) map.get("photoname");
				String username = (String) map.get("user_nick_name");
				String time = (String) map.get("creat_time");
				Integer topicid = (Integer) map.get("topicid");
				Integer uerId =(Integer) map.get("userid");
				Integer intnum = (Integer) map.get("intnum");
				currentHolder.textView1.setText(username);
				// 22, 22 and 24 are design sizes that scaleForScreen converts; the name is also
				// drawn in fake bold.
				currentHolder.textView1.setTextSize(AppUtils.scaleForScreen(UnHelp.this, 22));
				currentHolder.textView1.getPaint().setFakeBoldText(true);
				currentHolder.textView2.setText(time);
				currentHolder.textView2.setTextSize(AppUtils.scaleForScreen(UnHelp.this, 22));
				currentHolder.textView3.setText(title);
				currentHolder.textView3.setTextSize(AppUtils.scaleForScreen(UnHelp.this, 24));
				// The title picture is a square a quarter of the screen width and the avatar a
				// tenth: 1080 px gives 270 and 108 px.
				currentHolder.imageView3.getLayoutParams().height = screenWidth/4;
				currentHolder.imageView3.getLayoutParams().width = screenWidth/4;			
				currentHolder.imageView1.getLayoutParams().height = screenWidth/10;
				currentHolder.imageView1.getLayoutParams().width = screenWidth/10;
				// Both images use defaultOptions, so neither is downscaled on decode; displayer
				// receives the load events.
				imageLoader.displayImage(phone, currentHolder.imageView3, defaultOptions,displayer);
				imageLoader.displayImage(user_phone, currentHolder.imageView1, defaultOptions,displayer);
				// A fresh listener per bind carries this row's topic id and intnum, so a recycled
				// row never keeps the previous row's values.
				currentHolder.linearLayout.setOnClickListener(new UnHelpDiscussClickListener(this,topicid,intnum));
				return convertView;
		}
	}
}

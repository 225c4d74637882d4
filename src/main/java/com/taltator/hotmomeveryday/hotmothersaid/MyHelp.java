/*
 * An Android screen that lists topics fetched off the UI thread, drawing each row with text and
 * two remote images. onCreate registers the activity, builds two image display option sets, and
 * reads the stored expert name and user id. onResume configures the shared image loader and then
 * calls loadData, which starts a fetch thread. HelpAdapter binds the rows held in topicList when
 * the adapter is built: it sets each row's texts and two images, and makes the row clickable.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Dialog;
import android.app.ProgressDialog;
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

public class MyHelp extends AbsListBaseActivity {

	HelpAdapter adapter;
	ArrayList<Map<Object, Object>> topicList;
	
	private String unusedText;
	private String expertName;
	private int screenWidth;
	Long userId;
	private boolean isLoading = false;
	DisplayImageOptions imageOptions,exactImageOptions;

	private List<Integer> selectedIds = new ArrayList<Integer>();
	private HashMap<String, List<TagView>> tagViewsByName = new HashMap<String, List<TagView>>();
	HashMap<Integer,String> positionNames=new HashMap<Integer, String>();

	private ProgressDialog progressDialog = null;
	/**
	 * onCreateDialog builds a dialog only for this id. Any other id falls through and returns the
	 * progressDialog field, which is null until id 1 has been requested once.
	 */
	private final int DIALOG_PROGRESS = 1;
	private final int DIALOG_SECOND = 2;
	private final int DIALOG_THIRD = 3;
	
	SharedPreferences positionPrefs;
	private SharedPreferences.Editor positionPrefsEditor;
	
	LoadingDialog service=null;

	Handler handler = new MyHelpHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helps);
		// 注册Activity
				MyApplication.getInstance().addActivity(this);
		service=new LoadingDialog(MyHelp.this);
		// Row images are sized from this width. For a 1080-pixel screen, each title image is 270
		// px square and each avatar is 108 px square.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// ImageScaleType.NONE decodes bitmaps at their original size, and RGB_565 stores 2 bytes
		// per pixel with no alpha. exactImageOptions differs only in scaling the bitmap to the
		// target view's size.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.anim.dialog_huancong)
		.showImageForEmptyUri(R.drawable.point).showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true).cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		exactImageOptions = new DisplayImageOptions
				.Builder().showImageOnLoading(R.anim.dialog_huancong).showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		topicList = new ArrayList<Map<Object, Object>>();
		// A missing "expertname" key yields null and a missing "userid" key yields 0, so later
		// code must handle both defaults.
		SharedPreferences mPrefs1 = getSharedPreferences("help", android.content.Context.MODE_PRIVATE);
		positionPrefs=getSharedPreferences("positionhelp", android.content.Context.MODE_PRIVATE);
		// The editor is kept so later writes to "positionhelp" go through a single Editor
		// instance.
		positionPrefsEditor= positionPrefs.edit();
		expertName = mPrefs1.getString("expertname", null);
		userId = mPrefs1.getLong("userid", 0);		
		listView = (ListView) findViewById(R.id.view);

		
	}

	
	@Override
	public void onResume() {
		// The disk cache lives in an "imageloader/Cache" folder under the app's own cache
		// directory.
		File cacheDir=StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		LogUtils.logDebug(""+cacheDir);
		// This configuration sets a 2 * 1024 * 1024 = 2,097,152 byte memory cache and a 50 * 1024
		// * 1024 = 52,428,800 byte disk size with at most 50 files. Downloads use 5000 ms connect
		// and 30000 ms read timeouts. LIFO order loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				MyHelp.this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(10)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileCount(50)
				.diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5000, 30000)).writeDebugLogs().build();
		imageLoader.init(config);
		// The fetch runs on every resume, so returning to this screen loads the data again.
		loadData();
		  super.onResume();
	}
	
    @Override
    public void onBackPressed() {
    		finish();	
    	
    	super.onBackPressed();
    }
    
	final void loadData() {
		// Each call starts a separate thread, and nothing here waits for an earlier one to finish.
		MyHelpFetchThread contentThread = new MyHelpFetchThread(MyHelp.this);
		contentThread.start();
	}

    // 设置进度条dialog
@Override
protected Dialog onCreateDialog(int id) {
	switch (id) {
	case DIALOG_PROGRESS:
		progressDialog = new ProgressDialog(MyHelp.this);
		progressDialog.setTitle(R.string.tip_two);
		progressDialog.setMessage(MyHelp.this.getResources().getString(
				R.string.hold));
		// A non-cancelable dialog ignores the back key, so it stays up until code dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		break;
	default:
		break;
	}
	return progressDialog;
}


	class HelpAdapter extends BaseAdapter {
		/**
		 * The holder is a field rather than a local, so each getView call overwrites it with the
		 * holder of the view being bound.
		 */
		LayoutViewHolder holder = null;
		LayoutViewHolder holder1 = null;
		private int selectedPosition = -1;// 选中的位置

		final int VIEW_TYPE_A = 1;
		final int VIEW_TYPE_B = 2;

		final MyHelp activity = MyHelp.this;
		LayoutInflater inflater = LayoutInflater.from(MyHelp.this);
		ImageCache helper = new ImageCache();
		public ImageLoadingListener imageLoadingListener = new Hotmomsaid.FadeInDisplayListener();

		// The rows loaded when this adapter was made; a reload fills a new list.
		final ArrayList<Map<Object, Object>> rows = topicList;

		@Override
		public int getCount() {
			// The row count follows rows, and getItem and getItemId both return the position
			// itself.
			return rows.size();
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			// A recycled convertView already carries its holder in its tag. Only a fresh inflate
			// has to look up the child views and store them.
			if(convertView==null){
				holder = new LayoutViewHolder();
			convertView = inflater.inflate(R.layout.help, null);

			holder.linearLayout = (LinearLayout) convertView
						.findViewById(R.id.rela);	
			holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.user_phone);
			holder.textView1 = (TextView) convertView
						.findViewById(R.id.user_name);
			holder.textView2 = (TextView) convertView.findViewById(R.id.time);
			holder.textView3 = (TextView) convertView.findViewById(R.id.text);
			
			holder.imageView3 = (ImageView) convertView
						.findViewById(R.id.title_phone);
			convertView.setTag(holder);
			}else{
				holder=(LayoutViewHolder) convertView.getTag();
			}

			
				// The new HashMap is discarded at once, because temp is reassigned to the row at
				// this position.
				Map<?, ?> temp = new HashMap<String, Object>();
				// Each rows entry must hold Strings and Integers under these keys, or the
				// casts below throw ClassCastException. A missing key only yields null.
				temp = rows.get(position);
				String user_phone = (String) temp.get("phone");
				String text = (String) temp.get("title");
				String photoname = (String) temp.get("photoname");
				String user_nick_name = (String) temp.get("user_nick_name");
				String creat_time = (String) temp.get("creat_time");
				Integer topicID = (Integer) temp.get("topicid");
				Integer userID = (Integer) temp.get("userid");
				Integer commentNum =(Integer) temp.get("intnum");
				holder.textView1.setText(user_nick_name);
				holder.textView1.setTextSize(AppUtils
						.scaleForScreen(MyHelp.this, 22));
				holder.textView1.getPaint().setFakeBoldText(true);// 加粗
				holder.textView2.setText(creat_time);
				holder.textView2.setTextSize(AppUtils
						.scaleForScreen(MyHelp.this, 22));

				holder.textView3.setText(text);
				holder.textView3
						.setTextSize(AppUtils
								.scaleForScreen(MyHelp.this, 24));

				// 设置图片尺寸，避免按原尺寸显示
					holder.imageView3.getLayoutParams().height = screenWidth / 4;
					holder.imageView3.getLayoutParams().width = screenWidth / 4;
				holder.imageView1.getLayoutParams().height = screenWidth / 10;
				holder.imageView1.getLayoutParams().width = screenWidth / 10;
				// The "phone" URL fills the title image and "photoname" fills the avatar. A null
				// or empty URI shows R.drawable.point, and a failed load shows
				// R.drawable.wrongimageurl.
				imageLoader.displayImage(
						user_phone,
						holder.imageView3, imageOptions,
						imageLoadingListener);
				imageLoader.displayImage(photoname,
						holder.imageView1, imageOptions,
						imageLoadingListener);

				// A new listener is attached on every bind so that a recycled row opens the topic
				// for its current position and ids rather than the ones it showed before.
				holder.linearLayout
						.setOnClickListener(new OpenDiscussListener(this, position,
								topicID, commentNum));

						return convertView;
		}
	}

}

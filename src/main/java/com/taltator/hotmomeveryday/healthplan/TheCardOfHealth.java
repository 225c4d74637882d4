/*
 * Shows the stored user's check cards as a list whose rows carry a time label, a grid of images
 * and a grid of text tags, with a timeline popup and a search box above the list. onCreate builds
 * the views and the image options; onResume then sets up the image loader, sends users with no
 * stored ID to Loginregister, and starts a LoadHealthCardThread. Loads run on threads that are
 * given this activity. records is the list of maps that HealthCardAdapter renders, one row per
 * map, or a single empty-state row. Title, close, timeline and search clicks all arrive through
 * onClick, and pressing back twice within two seconds exits the app.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.taltator.hotmomeveryday.Loginregister;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.Guidetwo;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class TheCardOfHealth extends Guidetwo implements View.OnClickListener{
	String defaultText="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynutritionstatistics);
		healthService = new LoadingDialog(TheCardOfHealth.this);
		ArrayList<Integer> imageIds = new ArrayList<Integer>();
		imageIds.add(R.drawable.healthyindao2);
		imageIds.add(R.drawable.healthyindao1);
		showGuide(imageIds);
		
		// initViews must run first, because initData sets text on titleView, which initViews looks
		// up.
		initViews();
		initData();
		
		
	}
	
	private void initViews(){
		closeLayout=(RelativeLayout)findViewById(R.id.close);
		// The close, search, timeline and title views all use this activity as their listener, so
		// their ids are the cases handled in onClick.
		closeLayout.setOnClickListener(this);
		imageIds=new ArrayList<Integer>();
		searchEdit=(EditText)findViewById(R.id.search_edit);
		searchButton=(RelativeLayout)findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEdit.setHint("搜索化验单");
		searchEdit.setTextSize(AppUtils.scaleForScreen(this, 24));
		// Six fixed labels for the timeline popup; TimelineAdapter shows one row per label and
		// passes the row index to ItemNameClickListener.
		timeLabels=new ArrayList<String>();
		timeLabels.add("当前");
		timeLabels.add("一星期前");
		timeLabels.add("一个月前");
		timeLabels.add("3个月前");
		timeLabels.add("半年前");
		timeLabels.add("最早");
		timelineAdapter=new TimelineAdapter();
		timelineButton=(RelativeLayout)findViewById(R.id.timeline_click);
		timelineButton.setOnClickListener(this);
		titleView=(TextView)findViewById(R.id.title);
		titleView.setTextSize(AppUtils.scaleForScreen(this, 26));
		titleView.setOnClickListener(this);
		// Starts empty, so HealthCardAdapter reports one empty-state row until records is filled.
		records=new ArrayList<HashMap<Object,Object>>();
		listView = (ListView) this.findViewById(R.id.listview);
		timelineView=getLayoutInflater().inflate(R.layout.thetimeline, null);
		timelineList=(ListView)timelineView.findViewById(R.id.timeline_list);
		timelinePopup=new PopupWindow(timelineView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background drawable closes on an outside touch or the back key;
		// the empty BitmapDrawable provides that background.
		timelinePopup.setFocusable(true);
		timelinePopup.setBackgroundDrawable(new BitmapDrawable());
		timelinePopup.setAnimationStyle(R.style.animation);
	}

	private void initData() {
		// Registers this activity so exit() in onKeyDown also closes it.
		MyApplication.getInstance().addActivity(this);
		titleView.setText("我的产检卡");
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Display width in pixels; the adapters size grid cells and empty-state images from it.
		screenWidth = metrics.widthPixels;
		// Shared by every TipPictureAdapter: placeholder, empty-URI and failure images, memory and
		// disk caching, and RGB_565 bitmaps, which take 2 bytes per pixel instead of 4 for
		// ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	//刷新数据的方法，分时间加载、全部加载、搜索加载
		final void loadRecords(String time){
			// Each helper starts a new thread per call and returns at once; the thread gets this
			// activity plus the time label or the search text.
			new LoadHealthByTimeThread(TheCardOfHealth.this, time).start();
		}
		final void loadAllRecords(){
			new DeleteTopicsThread(TheCardOfHealth.this).start();
			
		}
		/**
		 * Called from onResume and from the close button to reload everything after a search.
		 */
		final void refreshRecords(){
			new LoadHealthCardThread(TheCardOfHealth.this).start();
			
		}
		
		
		//搜索的方法
		final void searchRecords(String text){
			 new SearchHealthThread(TheCardOfHealth.this, text).start();
			
		}
	
	@Override  
    protected Dialog onCreateDialog(int id) {  
         // Only loadingState builds a dialog, a non-cancelable spinner; for any other id the
         // method returns whatever progressDialog already holds, which is null before the first
         // loadingState request.
         switch (id) {  
	          case loadingState:  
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
	
	@Override  
	public void onResume() {
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), "imageloader/Cache"); // 获取到缓存的目录地址
		LogUtils.logInfo(cacheDir + "");
		// Built on every resume and passed to imageLoader.init. It sets 10 download threads, LIFO
		// task order, a weak-reference memory cache, MD5-named files in the app's
		// "imageloader/Cache" directory, and 5000 ms connect and 30000 ms read timeouts.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(800, 1200)
				.threadPoolSize(10)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2097152)
				.diskCacheSize(52428800)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).
				tasksProcessingOrder(QueueProcessingType.LIFO).memoryCache(new WeakMemoryCache()).diskCacheFileCount(50)
				.diskCache(
						new UnlimitedDiskCache(cacheDir))
				
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).
				imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.writeDebugLogs()
				.build(); // 开始构建

		imageLoader.init(config); // 全局初始化此配置
		
		
		// A stored ID of 0, the default when no user is saved, counts as not logged in.
		long uerid = getSharedPreferences("uerid", Context.MODE_PRIVATE).  
                getLong("ID", 0);
		//判断是否用户是否登录
		if (Long.valueOf(uerid)==0) {
			Intent intent=new Intent();
			// Before opening Loginregister, it passes Activity_main as the "sendClass" extra and
			// writes "TheCardOfHealth" under "Onephone" in the "zyj" preferences.
			intent.putExtra("sendClass", Activity_main.class);
			SharedPreferences sharedPreferences = getSharedPreferences("zyj", Context.MODE_PRIVATE);
			
			Editor editor = sharedPreferences.edit();
			
			editor.putString("Onephone", "TheCardOfHealth").commit();
			intent.setClass(TheCardOfHealth.this, Loginregister.class);
			this.startActivity(intent);
			
		}
		// Runs on every resume, including right after Loginregister was started.
		refreshRecords();
		
		super.onResume();
	}
	
	//数据列表的适配器
	class HealthCardAdapter extends BaseAdapter {
		/**
		 * These values match what getItemViewType returns: 0 while records is empty, 1 otherwise.
		 */
		final int emptyType=0;
		final int cardType=1;
		private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
		/**
		 * The holders are fields reassigned on every getView call, so they only describe the row
		 * being bound at that moment.
		 */
		private LayoutViewHolder cardHolder;
		private LayoutViewHolder emptyHolder;

		HealthCardAdapter() {
			this.inflater = LayoutInflater.from(TheCardOfHealth.this);

		}

		@Override
		public int getCount() {
			// There is always at least one row: 0 records give 1 empty-state row, and 3 records
			// give 3 card rows.
			return records.size()==0?1:records.size() ;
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
		public int getViewTypeCount() {
			// Only types 0 and 1 are returned, and ListView needs every type to be below this
			// count.
			return 3;
		}
		@Override
		public int getItemViewType(int position) {
			// The type depends only on whether records is empty, so every row in one pass shares
			// it.
			return records.size()==0?0:1;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 动态的加载布局
			final int type=getItemViewType(position);
			// ListView reuses a convertView only for the same view type, so the tag read below is
			// the matching holder.
			View view = convertView;
			if(view==null){
				switch (type) {
				case emptyType:
					emptyHolder=new LayoutViewHolder();
					view=inflater.inflate(R.layout.nohealthadapt, null);
					emptyHolder.imageView1=(ImageView)view.findViewById(R.id.nohealth);
					emptyHolder.imageView3=(ImageView)view.findViewById(R.id.nohealth2);
					view.setTag(emptyHolder);
					
					break;
				case cardType:
					cardHolder=new LayoutViewHolder();
					view = inflater.inflate(R.layout.thecardofhealthadapt,
							null);
					cardHolder.textView2=(TextView)view.findViewById(R.id.time);
					cardHolder.textView3=(TextView)view.findViewById(R.id.time_day);
					cardHolder.gridView2=(GridView)view.findViewById(R.id.grid_tips);
					cardHolder.gridView1=(GridView)view.findViewById(R.id.grid_topic_phone);
					cardHolder.textView4=(TextView)view.findViewById(R.id.title_text);
					view.setTag(cardHolder);
				default:
					break;
				}
				
			}
			else {
				switch (type) {
				case emptyType:
					emptyHolder=(LayoutViewHolder)view.getTag();
					break;
				case cardType:
					cardHolder=(LayoutViewHolder)view.getTag();
				default:
					break;
				}
			}
			
			switch (type) {
			case emptyType:
				emptyHolder.imageView1.getLayoutParams().width = screenWidth;
				// The height keeps a 430:720 ratio to the width, and multiplying before dividing
				// keeps integer precision. For example, width 1080 gives 645, and the next image's
				// 342:720 ratio gives 513.
				emptyHolder.imageView1.getLayoutParams().height = screenWidth*430/720;
				emptyHolder.imageView3.getLayoutParams().width = screenWidth;
				emptyHolder.imageView3.getLayoutParams().height = screenWidth*342/720;
				emptyHolder.imageView1.setOnClickListener(new HealthCardFooterClickListener(this));
				emptyHolder.imageView3.setOnClickListener(new HealthCardHeaderClickListener(this));
				break;
			case cardType:
				cardHolder.textView4.setTextSize(AppUtils.scaleForScreen(TheCardOfHealth.this, 22));
				TextPaint textPaint = cardHolder.textView4.getPaint();
				textPaint.setFakeBoldText(true);
				HashMap<Object, Object> map=new HashMap<Object, Object>();
				map=records.get(position);
				String time=(String)map.get("time");
				String phones=(String)map.get("phones");
				String listnums=(String)map.get("listnums");
				String topicids=(String)map.get("topicids");
				LogUtils.logError(time+phones+listnums);
				// time must hold at least three "-"-separated parts: part 1 plus "月" goes to
				// textView2 and part 2 goes to textView3; fewer parts throw
				// ArrayIndexOutOfBoundsException.
				String[] alltime=time.split("-");
				
				cardHolder.textView2.setText(alltime[1]+"月");
				cardHolder.textView2.setTextSize(AppUtils.scaleForScreen(TheCardOfHealth.this, 22));
				cardHolder.textView3.setText(alltime[2]);
				cardHolder.textView3.setTextSize(AppUtils.scaleForScreen(TheCardOfHealth.this, 30));
				// phones is a "#"-separated list of image URLs and must be non-null; an empty
				// string shows a toast and skips the image grid.
				if(!phones.equals("")){
				String[] allphone_item=phones.split("#");
				ArrayList<String> allphone=new ArrayList<String>();
				for (int i = 0; i < allphone_item.length; i++) {
					allphone.add(allphone_item[i]);
				}
				// topicids is split the same way and handed with the URLs to TipPictureAdapter,
				// whose listeners receive the cell position.
				String[] alltopicid_item=topicids.split("#");
				ArrayList<String> alltopicid=new ArrayList<String>();
				for (int i = 0; i < alltopicid_item.length; i++) {
					alltopicid.add(alltopicid_item[i]);
				}
					int numbernum;
					// Rows of three, rounded up: 7 images give 7/3 = 2 plus 1, so 3 rows, while 6
					// images give exactly 2.
					if (allphone_item.length %3== 0) {
						numbernum = allphone_item.length / 3;
					} else {
						numbernum = allphone_item.length / 3 + 1;
					}
				
				// Each row is screenWidth/3 plus 5 pixels; for example, width 720 and 3 rows give
				// (240+5)*3 = 735 pixels, tall enough for every image.
				cardHolder.gridView1.getLayoutParams().height=(screenWidth/3+5)*numbernum;
				TipPictureAdapter pictureadapt=new TipPictureAdapter(allphone, alltopicid);
				cardHolder.gridView1.setAdapter(pictureadapt);
				}
				else {
					Toast.makeText(TheCardOfHealth.this, "亲,您没有添加产检卡哦", Toast.LENGTH_SHORT).show();
				}
				LogUtils.logError(listnums);
				// Empty text and the literal "null" both count as having no tags.
				if(!listnums.equals("")&&!listnums.equals("null")){
					ArrayList<String> alltext=new ArrayList<String>();
					String[] times=listnums.split("#");
					for (int i = 0; i < times.length; i++) {

						// split takes a regex, so the bar is escaped; each "#" entry needs at
						// least four "|" fields, and field 3 becomes the tag text.
						String[] y=times[i].split("\\|");
						alltext.add(y[3]);
					}
					TipTextAdapter textAdapter=new TipTextAdapter(alltext);
					cardHolder.gridView2.setAdapter(textAdapter);
				}
				else {
					Toast.makeText(TheCardOfHealth.this, "亲,您没有添加产检卡哦", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			
			
			
			return view;
		}
	}
	
	//标签的适配器
	class TipTextAdapter extends BaseAdapter {
		/**
		 * Tag strings, one grid cell each, in listnums order.
		 */
		ArrayList<String> texts;
		private LayoutViewHolder holder;// 携带保存信息的实体类对象
		LayoutInflater inflater = LayoutInflater.from(TheCardOfHealth.this);
		final TheCardOfHealth owner = TheCardOfHealth.this;

		private TipTextAdapter(ArrayList<String> texts) {
			this.texts=texts;
		}
		@Override
		public int getCount() {
			return  texts.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			View view = convertView;
			if (view == null) {
				holder = new LayoutViewHolder();
				view = inflater.inflate(R.layout.tiptextadapt, null);
				holder.textView1 = (TextView) view.findViewById(R.id.tiptext);
				view.setTag(holder);
			} else {
				holder = (LayoutViewHolder) view.getTag();
			}
			
			holder.textView1.setText(texts.get(position));
			holder.textView1.setTextSize(AppUtils.scaleForScreen(TheCardOfHealth.this, 20)); 
			
			// A new listener is set on each bind so that it carries the current position, even in
			// a recycled view.
			holder.textView1.setOnClickListener(new SelectItemClickListener(this, position));
			return view;
		}
	}
	
	//图片的适配器
	class TipPictureAdapter extends BaseAdapter {
		private ArrayList<String> imageUrls;
		/**
		 * Topic ids in the same order as imageUrls.
		 */
		ArrayList<String> topicIds;
		private LayoutViewHolder holder;// 携带保存信息的实体类对象
		LayoutInflater inflater = LayoutInflater.from(TheCardOfHealth.this);
		public ImageLoadingListener displayOptions = new Hotmomsaid.FadeInDisplayListener();
		final TheCardOfHealth owner = TheCardOfHealth.this;

		private TipPictureAdapter(ArrayList<String> images,ArrayList<String> alltopicIds) {
			this.imageUrls=images;
			this.topicIds=alltopicIds;
		}
		@Override
		public int getCount() {
			return  imageUrls.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			View view = convertView;
			if (view == null) {
				holder = new LayoutViewHolder();
				view = inflater.inflate(R.layout.tippictureadapt, null);
				holder.imageView1 = (ImageView) view.findViewById(R.id.imageview_tip);
				view.setTag(holder);
			} else {
				holder = (LayoutViewHolder) view.getTag();
			}
			// Square cells a third of the screen wide, e.g. 240 by 240 pixels on a 720-pixel
			// screen.
			holder.imageView1.getLayoutParams().width = screenWidth/3;
			holder.imageView1.getLayoutParams().height = screenWidth/3;
			// Loads asynchronously with the shared imageOptions; the listener from Hotmomsaid
			// receives the loading callbacks.
			imageLoader.displayImage(
					imageUrls.get(position),
					holder.imageView1,imageOptions,
					displayOptions);
			// Tap and long press both receive this adapter and the cell's position.
			holder.imageView1.setOnClickListener(new OpenDiscussClickListener(this, position));
			holder.imageView1.setOnLongClickListener(new ShowDeleteDialogLongClickListener(this, position));
			
			return view;
		}
	}
	
	//时间线的适配器
	class TimelineAdapter extends BaseAdapter {
		private LayoutViewHolder holder;// 携带保存信息的实体类对象
		LayoutInflater inflater = LayoutInflater.from(TheCardOfHealth.this);
		final TheCardOfHealth owner = TheCardOfHealth.this;

		@Override
		public int getCount() {
			return  timeLabels.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			View view = convertView;
			if (view == null) {
				holder = new LayoutViewHolder();
				view = inflater.inflate(R.layout.timelineadapt, null);
				holder.textView1 = (TextView) view.findViewById(R.id.text_time);
				holder.relativeLayout1=(RelativeLayout)view.findViewById(R.id.time_click);
				view.setTag(holder);
			} else {
				holder = (LayoutViewHolder) view.getTag();
			}
			holder.textView1.setTextSize(AppUtils.scaleForScreen(TheCardOfHealth.this, 22));
			holder.textView1.setText(timeLabels.get(position));
			
			// The click target is the row's layout, not the text, and it carries the label's index
			// into timeLabels.
			holder.relativeLayout1.setOnClickListener(new ItemNameClickListener(this, position));
			return view;
		}
	}
	private ListView timelineList;
	private RelativeLayout timelineButton;
	private RelativeLayout searchButton;
	private int screenWidth;
	TextView titleView;
	/**
	 * One map per card, with string values under "time", "phones", "listnums" and "topicids";
	 * HealthCardAdapter reads these keys.
	 */
	ArrayList<HashMap<Object, Object>> records;
	private View timelineView;
	private TimelineAdapter timelineAdapter;
	HealthCardAdapter cardAdapter;
	DisplayImageOptions imageOptions;
	ArrayList<Integer> imageIds;
	RelativeLayout closeLayout;
	private PopupWindow timelinePopup;
	ArrayList<String> timeLabels;

	private EditText searchEdit;

	// 双击退出用的变量
	private long lastBackTime = 0;

	

	private final int loadingState = 0x01;
	private final int successState = 0x02;
	private final int emptyState = 0x03;
	private ProgressDialog progressDialog = null;
	LoadingDialog healthService = null;
	Handler handler=new TheCardOfHealthHandler(TheCardOfHealth.this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title:
			startActivity(new Intent(this, Healthplan.class));
			break;
		case R.id.close:
			// Leaving search hides the close control, restores the default title, clears the query
			// and reloads all records.
			closeLayout.setVisibility(RelativeLayout.GONE);
			titleView.setText("我的产检卡");
			searchEdit.setText("");
			refreshRecords();
			break;
			case R.id.timeline_click:
				// The adapter is set before the popup is shown, and the popup opens anchored below
				// the timeline button.
				timelineList.setAdapter(timelineAdapter);
				timelinePopup.showAsDropDown(v);
				break;
			case R.id.search_btn:
				// The query is passed before the title is set to the same text, so the title shows
				// what was searched.
				searchRecords(searchEdit.getText().toString());
				closeLayout.setVisibility(RelativeLayout.VISIBLE);
				titleView.setText(searchEdit.getText().toString());
				break;
		
		default:
			break;
		}
	}


		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				// lastBackTime starts at 0, so the first press always toasts. A second press
				// within 2000 ms, e.g. 1500 ms later, exits, while one 2500 ms later toasts again
				// and restarts the window.
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(getApplicationContext(), R.string.quit, Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();
				} else {
					// The exit path clears both image caches, resets "tab" to 0 in the "zy"
					// preferences, calls MyApplication's exit, sends the user to the home screen
					// and ends the process.
					this.imageLoader.clearMemoryCache();
					this.imageLoader.clearDiskCache();
					SharedPreferences chooseId = getSharedPreferences("zy", 0);
					Editor choose = chooseId.edit();
					choose.putInt("tab", 0);
					choose.commit();
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					MyApplication.getInstance().exit();
					startActivity(intent);
					System.gc();
					System.exit(0);
				}
				// Back is consumed on both paths; every other key goes to the superclass.
				return true;
			}else{
			  return super.onKeyDown(keyCode, event);
		   }
		}
}

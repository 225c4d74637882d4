/*
 * Shows the signed-in user's nutrition records as a list in which each record row carries its
 * date, a grid of meal photos and a table of twelve nutrient totals, with values under a threshold
 * drawn in red. Loading all records, loading one time range and searching by the text in the
 * search box each start a thread that is handed this activity, while uiHandler is built in the
 * constructor. The adapters read the shared nutritionRecords list and screenWidth, and screenWidth
 * is only set once onCreate has run initDisplayOptions. onResume sets up the image loader, sends a
 * signed-out user to the login screen and then reloads the records. A popup lists six time labels
 * for picking a range, and pressing back twice within two seconds clears the image caches and
 * exits the process.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.Guidetwo;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

//我的营养统计
public class MyNutritionStatistics extends Guidetwo implements View.OnClickListener {
	/**
	 * Each map holds String values under the keys "time", "phones", "listnums" and "topicids",
	 * which NutritionAdapter splits on "-" and "#". When the list is empty, the main list shows
	 * one placeholder row instead of records.
	 */
	ArrayList<HashMap<Object, Object>> nutritionRecords;
	private TimelineAdapter timelineAdapter;
	NutritionAdapter nutritionAdapter;
	/**
	 * Built once in initDisplayOptions and passed to every displayImage call in TipPhotoAdapter,
	 * so photos share the same loading, empty-uri and failure images and both cache levels.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * The popup, its inflated view and its inner list are created once in bindViews and reused on
	 * every tap of the timeline control.
	 */
	private PopupWindow timelinePopup;
	private View timelineView;
	private ListView timelineList;
	private RelativeLayout timelineClick;
	private TextView titleView;
	private RelativeLayout searchButton;
	private RelativeLayout closeButton;
	EditText searchEdit;
	private ListView nutritionListView;
	/**
	 * Screen width in pixels, stored by initDisplayOptions. The placeholder images, the photo grid
	 * height and the photo cells are all sized from it, so it stays 0 until onCreate has finished.
	 */
	private int screenWidth;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
	 * the first press always count as a first press.
	 */
	private long lastBackPressTime = 0;
	String searchText = "";
	/**
	 * Six labels shown by TimelineAdapter. The popup row index passed to StatsItemClickListener is
	 * an index into this list.
	 */
	ArrayList<String> timeLabels;
	ArrayList<Integer> imageList;
	public SharedPreferences configPreferences = null;
	/**
	 * Text for the recommended protein, vitamin A and vitamin C rows. NutrientSummaryAdapter
	 * overwrites these three fields each time it binds, based on the stored pregnancy week.
	 */
	private String recommendedProtein="";
	private String recommendedVitaminA="";
	private String recommendedVitaminC="";
	private final int optionOne=1;
	private final int optionTwo=2;
	private final int optionThree=3;

	LoadingDialog nutritionService = null;
	Handler uiHandler;

	public MyNutritionStatistics() {
		super();
		nutritionService = null;
		// The handler is created with this activity before onCreate runs, so it exists before any
		// of the loading threads started later can be given this activity.
		uiHandler = new StatisticsHandler(this);// 创建消息处理器
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mynutritionstatistics);
		nutritionService = new LoadingDialog(this);
		ArrayList<Integer> imageIds = new ArrayList<Integer>();
		imageIds.add(R.drawable.foodyingdao2);
		imageIds.add(R.drawable.foodyingdao1);
		// The two drawables are handed to showGuide in the order listed, before any view is bound.
		super.showGuide(imageIds);
		// bindViews runs before initDisplayOptions, so screenWidth and imageOptions are still
		// unset here. Nothing in bindViews reads them; only the adapters use them, later, when
		// they bind rows.
		bindViews();
		initDisplayOptions();
	}

	// 定义一些在页面上显示的图片。
	private void initDisplayOptions() {
		// Registers this activity with the same application singleton whose exit() is called on
		// the double back press in onKeyDown.
		MyApplication.getInstance().addActivity(this);
		// 这里获取手机的屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Photos are decoded as RGB_565, which uses two bytes per pixel instead of four, and are
		// scaled EXACTLY to the target view size. Results are kept in both memory and disk caches.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	// 绑定控件
	private void bindViews() {
		closeButton = (RelativeLayout) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		imageList = new ArrayList<Integer>();
		searchButton = (RelativeLayout) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setTextSize(AppUtils.scaleForScreen(this, 24));
		timeLabels = new ArrayList<String>();
		timeLabels.add("当前");
		timeLabels.add("一星期前");
		timeLabels.add("一个月前");
		timeLabels.add("3个月前");
		timeLabels.add("半年前");
		timeLabels.add("最早");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTextSize(AppUtils.scaleForScreen(this, 26));
		timelineAdapter = new TimelineAdapter();
		timelineClick = (RelativeLayout) findViewById(R.id.timeline_click);
		timelineClick.setOnClickListener(this);
		nutritionRecords = new ArrayList<HashMap<Object, Object>>();
		listView = (ListView) findViewById(R.id.listview);
		// The popup content is inflated with no parent, so its layout parameters come from the
		// PopupWindow: full width and height wrapped to the list.
		timelineView = getLayoutInflater().inflate(R.layout.thetimeline, null);
		timelineList = (ListView) timelineView.findViewById(R.id.timeline_list);
		timelinePopup = new PopupWindow(timelineView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置好参数之后再show
		timelinePopup.setFocusable(true);
		// The popup is focusable and has a background, so a touch outside it or the back key
		// dismisses it.
		timelinePopup.setBackgroundDrawable(new BitmapDrawable());
		timelinePopup.setAnimationStyle(R.style.animation); // 设置动画效果
	}

	// 在我的记录中，加载日期
	void loadRecordsFor(String timeRange) {

		// The timeRange string goes to the thread unchanged, and the thread is given this activity
		// as well.
		new TimeRangeLoadThread(this, timeRange).start();
	}

	final void loadHealthData() {
		new DeleteTopicsThread(this).start();
	}

	final void refreshRecords() {
		// Called from onResume and from the close button. Each call starts a new thread, even if
		// an earlier one is still running.
		new NutritionStatisticsLoadThread(this).start();
	}

	private void searchRecords() {
		// The thread is given this activity. onClick sets the title to the box's text right after
		// this call, while the thread is still running.
		new SearchNutritionThread(this).start();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// 图片加载器
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"imageloader/Cache");
		LogUtils.logInfo(String.valueOf(cacheDir));
		// The memory cache is capped at 2097152 bytes, which is 2 MiB, and the disk cache at 50
		// MiB and 50 files. Decoded images are at most 800 by 1200 pixels, ten threads serve the
		// newest request first, and downloads give up after 5000 ms to connect or 30000 ms to
		// read.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(800, 1200).threadPoolSize(10).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().memoryCacheSize(2097152)
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache()).diskCacheFileCount(50)
				.diskCache(new UnlimitedDiskCache(cacheDir)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5000, 30000))
				.writeDebugLogs()
				.build();
		imageLoader.init(config);
		// 判断登录的uid是否为0
		SharedPreferences uidpreferences = getSharedPreferences("uerid", MODE_PRIVATE);

		// A stored ID of 0, which is also the default when no ID was ever saved, is treated as
		// signed out.
		long uid = Long.valueOf(uidpreferences.getLong("ID", 0));
		if (uid == 0) {
			// 如果没登录，进入登录界面
			Intent intent = new Intent();
			// Before the login screen opens, it is given Activity_main as "sendClass", and
			// "Onephone" is set to "TheCardOfHealth" in the "zyj" preferences.
			intent.putExtra("sendClass", Activity_main.class);
			SharedPreferences meterdigital = getSharedPreferences("zyj", 0);
			meterdigital.edit().putString("Onephone", "TheCardOfHealth")
					.commit();
			intent.setClass(this, Loginregister.class);
			startActivity(intent);
		}
		// The records are reloaded on every resume, including the resume that opens the login
		// screen.
		refreshRecords();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			// Leaving search mode hides the close control, puts back the default title, clears the
			// search box and reloads all records.
			closeButton.setVisibility(View.GONE);
			titleView.setText("我的营养统计");
			searchEdit.setText("");
			refreshRecords();
			break;

		case R.id.timeline_click:
			// The timeline adapter is set again on each tap before the popup drops down under the
			// tapped view.
			timelineList.setAdapter(timelineAdapter);
			// 显示popWindow
			timelinePopup.showAsDropDown(v);
			break;

		case R.id.search_btn:
			// The close control appears only after a search, so it is hidden again by the close
			// case.
			searchRecords();
			closeButton.setVisibility(View.VISIBLE);
			titleView.setText(searchEdit.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or any press more than 2000 ms after the last toast, shows the
			// toast and resets the timer. For example, presses 1500 ms apart exit, but presses
			// 2500 ms apart show the toast a second time.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				Toast.makeText(getApplicationContext(), R.string.quit,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// The exit steps run in this order: both image caches are cleared, "tab" is reset
				// to 0 in the "zy" preferences, the registered activities are closed through the
				// application singleton, the home screen is launched and the process ends.
				this.imageLoader.clearMemoryCache();
				this.imageLoader.clearDiskCache();
				getSharedPreferences("zy", 0).edit().putInt("tab", 0).commit();
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MyApplication.getInstance().exit();
				startActivity(startMain);
				System.gc();
				System.exit(0);
			}
			// Both back-key branches consume the event, so the default finish() never runs for
			// back.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Builds the main list. Each record becomes one row holding the date, a photo grid and a
	 * nested one-row nutrient table. When there are no records, a single placeholder row with two
	 * tappable images is shown.
	 */
	class NutritionAdapter extends BaseAdapter {
		final int EMPTY_VIEW_TYPE = 0;
		final int RECORD_VIEW_TYPE = 1;
		final MyNutritionStatistics statistics = MyNutritionStatistics.this;
		private LayoutInflater inflater;
		private LayoutViewHolder recordHolder;
		private LayoutViewHolder emptyHolder;
		// 构造函数
		NutritionAdapter() {
			inflater = LayoutInflater.from(MyNutritionStatistics.this);
		}

		@Override
		public int getCount() {
			// An empty record list still reports one row, and that row is the placeholder. For
			// example, 0 records give 1 row and 4 records give 4 rows.
			return (nutritionRecords.size() == 0) ? 1 : nutritionRecords.size();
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
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {

			// The type depends only on whether the list is empty, so every row is of the same type
			// at any one time.
			if (nutritionRecords.size() == 0) {
				return EMPTY_VIEW_TYPE;
			} else {
				return RECORD_VIEW_TYPE;
			}
		}

		// 给每一个list渲染数据
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			// A new row layout is inflated only when no recycled view is passed in. Otherwise the
			// holder saved in the view's tag is reused, so the tag must always hold the holder for
			// that layout.
			if (convertView == null) {
				switch (type) {
				case EMPTY_VIEW_TYPE:
					emptyHolder = new LayoutViewHolder();
					convertView = inflater.inflate(R.layout.nohealthadapt, null);
					emptyHolder.imageView1 = (ImageView) convertView
							.findViewById(R.id.nohealth);
					emptyHolder.imageView3 = (ImageView) convertView
							.findViewById(R.id.nohealth2);
					convertView.setTag(emptyHolder);
					break;
				case RECORD_VIEW_TYPE:
					recordHolder = new LayoutViewHolder();
					convertView = inflater.inflate(
							R.layout.mynutritionstatisticsadapt, null);
					recordHolder.textView2 = (TextView) convertView
							.findViewById(R.id.time);
					recordHolder.textView3 = (TextView) convertView
							.findViewById(R.id.time_day);
					recordHolder.listView = (ListView) convertView
							.findViewById(R.id.content);
					recordHolder.gridView1 = (GridView) convertView
							.findViewById(R.id.grid_topic_phone);// 餐点图片
					recordHolder.textView4 = (TextView) convertView
							.findViewById(R.id.title_text);
					recordHolder.linearLayout = (LinearLayout) convertView
							.findViewById(R.id.time_layout);
					convertView.setTag(recordHolder);
					break;
				}
			} else {
				switch (type) {
				case EMPTY_VIEW_TYPE:
					emptyHolder = (LayoutViewHolder) convertView.getTag();
					break;
				case RECORD_VIEW_TYPE:
					recordHolder = (LayoutViewHolder) convertView.getTag();
					break;
				}
			}
			switch (type) {
			case EMPTY_VIEW_TYPE:
				emptyHolder.imageView1.setBackgroundResource(R.drawable.nofood);
				emptyHolder.imageView3
						.setBackgroundResource(R.drawable.nofood2);
				emptyHolder.imageView1.getLayoutParams().width = screenWidth;
				// The placeholder images keep fixed 720:430 and 720:342 ratios to the screen
				// width. At 1080 pixels this gives heights of 1080*430/720 = 645 and 1080*342/720
				// = 513.
				emptyHolder.imageView1.getLayoutParams().height = screenWidth * 430 / 720;
				emptyHolder.imageView3.getLayoutParams().width = screenWidth;
				emptyHolder.imageView3.getLayoutParams().height = screenWidth * 342 / 720;
				// Both listeners are given this adapter, and a new pair is created on every bind.
				emptyHolder.imageView1.setOnClickListener(new AdapterPrimaryClickListener(this));
				emptyHolder.imageView3.setOnClickListener(new AdapterSecondaryClickListener(this));
				break;
			case RECORD_VIEW_TYPE:
				recordHolder.textView4.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
				recordHolder.textView4.getPaint().setFakeBoldText(true);
				HashMap<Object, Object> newRecordMap = new HashMap<Object, Object>();
				// Records are read by position, so position must be less than
				// nutritionRecords.size(). This holds because the record type is only chosen when
				// the list is not empty.
				newRecordMap = nutritionRecords.get(position);
				String time = (String) newRecordMap.get("time");
				String phones = (String) newRecordMap.get("phones");
				String listnums = (String) newRecordMap.get("listnums");
				String topicids = (String) newRecordMap.get("topicids");
				LogUtils.logError(String.valueOf(time) + phones
						+ listnums);//打印
				// The time must split on "-" into at least three parts. Part 1 is shown with "月"
				// appended and part 2 on its own, and a value with fewer parts throws
				// ArrayIndexOutOfBoundsException.
				String[] str = time.split("-");
				recordHolder.textView2.setText(str[1] + "月");
				recordHolder.textView2.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 22));
				recordHolder.textView3.setText(str[2]);
				recordHolder.textView3.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 30));
				recordHolder.listView.setVerticalScrollBarEnabled(true);
				// 获取菜品的图片地址
				if (!phones.equals("")) {
					String[] imageString = phones.split("#");
					ArrayList<String> phonesString = new ArrayList<String>();
					for (int i = 0; i < imageString.length; i++) {
						phonesString.add(imageString[i]);
					}
					String[] topicString = topicids.split("#");
					ArrayList<String> topicidsString = new ArrayList<String>();
					for (int i = 0; i < topicString.length; i++) {
						topicidsString.add(topicString[i]);
					}
					// The grid has three photos per row, so the row count is rounded up. For
					// example, 7 photos give 7/3 + 1 = 3 rows, and at 720 pixels the grid is 3 *
					// (240 + 5) = 735 pixels tall.
					int row = (imageString.length % 3 == 0) ? (imageString.length / 3)
							: (imageString.length / 3 + 1);
					recordHolder.gridView1.getLayoutParams().height = row
							* ((screenWidth / 3) + 5);
					TipPhotoAdapter tipPhotoAdapter = new TipPhotoAdapter(
							phonesString, topicidsString);
					recordHolder.gridView1.setAdapter(tipPhotoAdapter);
				} else {
					// An empty phones value leaves the grid without a new adapter. The toast is
					// shown each time such a row is bound, including while scrolling.
					Toast.makeText(MyNutritionStatistics.this,
							"亲,您没有添加营养统计哦", Toast.LENGTH_SHORT).show();
				}

				// 获取营养元素总量
				if (listnums.equals("") || listnums.equals("null")) {
					Toast.makeText(MyNutritionStatistics.this,
							"亲,您没有添加食物", Toast.LENGTH_SHORT).show();
				} else {
					float tipEnergy = 0;
					float tipProtein = 0;
					float tipFat = 0;
					float tipCalcium = 0;
					float tipIron = 0;
					float tipVitaminA = 0;
					float tipNiacin = 0;
					float tipVitaminB = 0;
					float tipVitaminB2 = 0;
					float tipVitaminC = 0;
					float tipVitaminEn2 = 0;
					float tipVitaminE = 0;
					// Each "#"-separated entry must hold at least 12 "-"-separated numbers in the
					// order AddFoodClickListener writes them: energy, protein, fat, calcium, iron,
					// carbohydrates (tipVitaminA), vitamin A in μg (tipNiacin), B1, B2, C, niacin
					// (tipVitaminEn2), E. Fewer fields throw ArrayIndexOutOfBoundsException and text that is
					// not a number throws NumberFormatException. Because "-" is the separator, a
					// negative value cannot be stored.
					String[] listnumbers = listnums.split("#");
					// Each field is summed across entries. For example, the two entries "120-5-…"
					// and "80-3-…" give an energy of 200 and a protein of 8.
					for (int i = 0; i < listnumbers.length; i++) {
						String[] nlistnumbers = listnumbers[i].split("-");
						tipEnergy = tipEnergy
								+ Float.parseFloat(nlistnumbers[0]);
						tipProtein = tipProtein
								+ Float.parseFloat(nlistnumbers[1]);
						tipFat = tipFat + Float.parseFloat(nlistnumbers[2]);
						tipCalcium = tipCalcium
								+ Float.parseFloat(nlistnumbers[3]);
						tipIron = tipIron + Float.parseFloat(nlistnumbers[4]);
						tipVitaminA = tipVitaminA
								+ Float.parseFloat(nlistnumbers[5]);
						tipNiacin = tipNiacin
								+ Float.parseFloat(nlistnumbers[6]);
						tipVitaminB = tipVitaminB
								+ Float.parseFloat(nlistnumbers[7]);
						tipVitaminB2 = tipVitaminB2
								+ Float.parseFloat(nlistnumbers[8]);
						tipVitaminC = tipVitaminC
								+ Float.parseFloat(nlistnumbers[9]);
						tipVitaminEn2 = tipVitaminEn2
								+ Float.parseFloat(nlistnumbers[10]);
						tipVitaminE = tipVitaminE
								+ Float.parseFloat(nlistnumbers[11]);
					}
					LogUtils.logError(String.valueOf(tipEnergy) + ","
							+ tipProtein + "," + tipFat + "," + tipCalcium
							+ "," + tipIron + "," + tipVitaminA + ","
							+ tipNiacin + "," + tipVitaminB + "," + tipVitaminB2
							+ "," + tipVitaminC + "," + tipVitaminEn2 + ","
							+ tipVitaminE);
					// The twelve totals are passed in the same order as the entry fields and are
					// copied into the nested adapter. A new adapter is created on each bind.
					NutrientSummaryAdapter nutrientSummaryAdapter = new NutrientSummaryAdapter(
							tipEnergy, tipProtein, tipFat, tipCalcium, tipIron,
							tipVitaminA, tipNiacin, tipVitaminB, tipVitaminB2,
							tipVitaminC, tipVitaminEn2, tipVitaminE);
					recordHolder.listView.setAdapter(nutrientSummaryAdapter);
				}

				// 日期选择监听器
				recordHolder.linearLayout
						.setOnClickListener(new DateSelectListener(this, str));
				break;
			}
			return convertView;
		}
	}

	/**
	 * Shows the six timeLabels in the timeline popup. Each row's clickable area gets a listener
	 * that knows the row's index.
	 */
	class TimelineAdapter extends BaseAdapter {
		final MyNutritionStatistics outer = MyNutritionStatistics.this;
		private LayoutViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(MyNutritionStatistics.this);

		@Override
		public int getCount() {
			return timeLabels.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.timelineadapt, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.text_time);
				holder.relativeLayout1 = (RelativeLayout) convertView
						.findViewById(R.id.time_click);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			holder.textView1.setText(timeLabels.get(position));
			holder.textView1.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 22));
			// A new listener carrying the row's index is attached on every bind, so the index
			// always matches the label shown.
			holder.relativeLayout1.setOnClickListener(new StatsItemClickListener(this, position));
			return convertView;
		}
	}

	// 营养元素总量图片加载
	class TipPhotoAdapter extends BaseAdapter {
		/**
		 * Feeds the photo grid of one record. Photo URLs and topic ids are kept in parallel lists,
		 * and the row count follows the URL list only.
		 */
		final MyNutritionStatistics statistics = MyNutritionStatistics.this;
		LayoutInflater inflater = LayoutInflater.from(MyNutritionStatistics.this);
		private LayoutViewHolder holder;
		private ArrayList<String> photoUrls;
		public ImageLoadingListener displayOptions = new Hotmomsaid.FadeInDisplayListener();
		ArrayList<String> topicIds;

		/**
		 * The lists are stored as given, so getCount and the click listeners see the lists built
		 * by NutritionAdapter for that record.
		 */
		private TipPhotoAdapter(ArrayList<String> photoUrls,
				ArrayList<String> topicidss) {
			this.photoUrls = photoUrls;
			this.topicIds = topicidss;
		}

		@Override
		public int getCount() {
			return photoUrls.size();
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
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.tippictureadapt, null);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageview_tip);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			// Every cell is a square one third of the screen wide, for example 240 by 240 at 720
			// pixels. This matches the per-row height used by NutritionAdapter, minus the 5-pixel
			// spacing.
			holder.imageView1.getLayoutParams().width = screenWidth / 3;
			holder.imageView1.getLayoutParams().height = screenWidth / 3;
			// Images are loaded asynchronously through imageOptions, and the fade-in listener from
			// Hotmomsaid runs when loading finishes.
			imageLoader.displayImage(photoUrls.get(position), holder.imageView1, imageOptions,
					displayOptions);
			// The tap and long-press listeners get this adapter and the position, so they can look
			// up the matching entries in photoUrls and topicIds.
			holder.imageView1.setOnClickListener(new TopicClickListener(this,position));
			holder.imageView1.setOnLongClickListener(new TopicLongClickListener(this,position));
			return convertView;
		}

	}

	/**
	 * Shows one row of twelve nutrient totals next to recommended values. A value below its
	 * threshold is drawn in red, and tapping any of the twelve nutrient labels opens FoodLibrary
	 * for that nutrient.
	 */
	class NutrientSummaryAdapter extends BaseAdapter implements
			View.OnClickListener {
		private LayoutViewHolder holder;
		private float tipEnergy=0;
		private float tipProtein=0;
		private float tipFat=0;
		private float tipCalcium=0;
		private float tipIron=0;
		private float tipVitaminA=0;
		private float tipNiacin=0;
		private float tipVitaminB=0;
		private float tipVitaminB2=0;
		private float tipVitaminC=0;
		private float tipVitaminEn2=0;
		private float tipVitaminE=0;
		private LayoutInflater inflater;
		// 构造函数
		private NutrientSummaryAdapter(float tipEnergy, float tipProtein,
				float tipFat, float tipCalcium, float tipIron,
				float tipVitaminA, float tipNiacin, float tipVitaminB,
				float tipVitaminB2, float tipVitaminC, float tipVitaminEn2,
				float tipVitaminE) {
			this.inflater = LayoutInflater.from(MyNutritionStatistics.this);
			this.tipEnergy = tipEnergy;
			this.tipProtein = tipProtein;
			this.tipFat = tipFat;
			this.tipCalcium = tipCalcium;
			this.tipIron = tipIron;
			this.tipVitaminA = tipVitaminA;
			this.tipNiacin = tipNiacin;
			this.tipVitaminB = tipVitaminB;
			this.tipVitaminB2 = tipVitaminB2;
			this.tipVitaminC = tipVitaminC;
			this.tipVitaminEn2 = tipVitaminEn2;
			this.tipVitaminE = tipVitaminE;
		}

		@Override
		public int getCount() {
			// The table always has exactly one row, whatever the totals are.
			return 1;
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
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(
						R.layout.mynutritionstatisticsalistdapt, null);
				holder.textView1 = (TextView) convertView.findViewById(R.id.textone);
				holder.textView2 = (TextView) convertView.findViewById(R.id.texttwo);
				holder.textView3 = (TextView) convertView.findViewById(R.id.textthree);
				holder.textView4 = (TextView) convertView.findViewById(R.id.textfour);
				holder.textView5 = (TextView) convertView.findViewById(R.id.textfive);
				holder.textView6 = (TextView) convertView.findViewById(R.id.textsix);
				holder.textView7 = (TextView) convertView.findViewById(R.id.textseven);
				holder.textView8 = (TextView) convertView.findViewById(R.id.texteight);
				holder.textView9 = (TextView) convertView.findViewById(R.id.textnine);
				holder.textView10 = (TextView) convertView.findViewById(R.id.textten);
				holder.textView11 = (TextView) convertView.findViewById(R.id.texteleven);
				holder.textView12 = (TextView) convertView.findViewById(R.id.texttwelve);
				holder.textView13 = (TextView) convertView.findViewById(R.id.textthirteen);
				holder.textView14 = (TextView) convertView.findViewById(R.id.textfourteen);
				holder.textView15 = (TextView) convertView.findViewById(R.id.textfiveteen);
				holder.textView28 = (TextView) convertView.findViewById(R.id.textsixteen);
				holder.textView29 = (TextView) convertView.findViewById(R.id.textseventeen);
				holder.textView30 = (TextView) convertView.findViewById(R.id.texteightteen);
				holder.textView31 = (TextView) convertView.findViewById(R.id.textnineteen);
				holder.textView32 = (TextView) convertView.findViewById(R.id.texttenteen);
				holder.textView33 = (TextView) convertView.findViewById(R.id.text21);
				holder.textView34 = (TextView) convertView.findViewById(R.id.text22);
				holder.textView35 = (TextView) convertView.findViewById(R.id.text23);
				holder.textView36 = (TextView) convertView.findViewById(R.id.text24);
				holder.textView16 = (TextView) convertView.findViewById(R.id.calories_btn);
				holder.textView17 = (TextView) convertView.findViewById(R.id.protein_btn);
				holder.textView18 = (TextView) convertView.findViewById(R.id.fat_btn);
				holder.textView19 = (TextView) convertView.findViewById(R.id.calcium_btn);
				holder.textView20 = (TextView) convertView.findViewById(R.id.iron_btn);
				holder.textView21 = (TextView) convertView.findViewById(R.id.carbohydrates_btn);
				holder.textView22 = (TextView) convertView .findViewById(R.id.vitamin_a_btn);
				holder.textView23 = (TextView) convertView .findViewById(R.id.vitamin_b_btn);
				holder.textView24 = (TextView) convertView .findViewById(R.id.vitamin_b2_btn);
				holder.textView25 = (TextView) convertView .findViewById(R.id.vitamin_c_btn);
				holder.textView26 = (TextView) convertView.findViewById(R.id.niacin_btn);
				holder.textView27= (TextView) convertView.findViewById(R.id.vitamin_e_btn);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}

			// The twelve nutrient name labels are drawn in fake bold and are also the targets
			// handled by onClick.
			holder.textView16.getPaint().setFakeBoldText(true);
			holder.textView17.getPaint().setFakeBoldText(true);
			holder.textView18.getPaint().setFakeBoldText(true);
			holder.textView19.getPaint().setFakeBoldText(true);
			holder.textView20.getPaint().setFakeBoldText(true);
			holder.textView21.getPaint().setFakeBoldText(true);
			holder.textView22.getPaint().setFakeBoldText(true);
			holder.textView23.getPaint().setFakeBoldText(true);
			holder.textView24.getPaint().setFakeBoldText(true);
			holder.textView25.getPaint().setFakeBoldText(true);
			holder.textView26.getPaint().setFakeBoldText(true);
			holder.textView27.getPaint().setFakeBoldText(true);

			holder.textView1.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView2.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView3.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView4.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView5.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView6.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView7.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView8.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView9.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView10.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView11.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView12.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView13.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView14.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView15.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView16.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView17.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView18.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView19.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView20.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView21.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView22.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView23.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView24.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView25.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView26.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView27.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView28.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView29.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView30.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView31.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView32.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView33.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView34.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView35.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));
			holder.textView36.setTextSize(AppUtils.scaleForScreen(MyNutritionStatistics.this, 20));

			// Each total is printed with two decimals followed by a unit, so 1.5f shows as "1.50".
			// String.format uses the default locale, so the decimal separator follows the device
			// locale.
			holder.textView1.setText(String.format("%.2f", tipEnergy) +"kCal");//总热量
			holder.textView2.setText(String.format("%.2f", tipProtein) +"g");//总蛋白质
			holder.textView3.setText(String.format("%.2f", tipFat) +"g");//总脂肪
			holder.textView4.setText(String.format("%.2f", tipCalcium) +"mg");//总钙
			holder.textView5.setText(String.format("%.2f", tipIron) +"mg");//总铁
			holder.textView6.setText(String.format("%.2f", tipVitaminA) +"g");//总碳水化合物
			holder.textView7.setText(String.format("%.2f", tipNiacin)+"μg");//总维生素A
			holder.textView8.setText(String.format("%.2f", tipVitaminB)+"mg");//总VB1
			holder.textView9.setText(String.format("%.2f", tipVitaminB2)+"mg");//总VB2
			holder.textView10.setText(String.format("%.2f", tipVitaminC)+"mg");//总VC
			holder.textView11.setText(String.format("%.2f", tipVitaminEn2)+"mg");//总烟酸
			holder.textView15.setText(String.format("%.2f", tipVitaminE)+"mg");//总VE
			holder.textView16.setOnClickListener(this);
			holder.textView17.setOnClickListener(this);
			holder.textView18.setOnClickListener(this);
			holder.textView19.setOnClickListener(this);
			holder.textView20.setOnClickListener(this);
			holder.textView21.setOnClickListener(this);
			holder.textView22.setOnClickListener(this);
			holder.textView23.setOnClickListener(this);
			holder.textView24.setOnClickListener(this);
			holder.textView25.setOnClickListener(this);
			holder.textView26.setOnClickListener(this);
			holder.textView27.setOnClickListener(this);
			// 推荐值的根据
			configPreferences=getSharedPreferences("configuration", MODE_PRIVATE);
			// The pregnancy week is read from the "configuration" preferences on each bind. A
			// missing value reads as 0 and falls in the first band.
			int configurations=configPreferences.getInt("weekint", 0);
			LogUtils.logInfo(String.valueOf(configurations));
			// Protein, vitamin A (held in tipNiacin) and vitamin C are measured against week-based
			// thresholds. Weeks up to 12 use 75 g, 800 μg and 100 mg.
			if (configurations<=12) {
				recommendedProtein="75-80g";
				recommendedVitaminA="800μg";
				recommendedVitaminC="100mg";
				if (tipProtein<75) {
					holder.textView2.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
				if (tipNiacin<800) {
					holder.textView7.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
				if (tipVitaminC<100) {
					holder.textView10.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
			}else if (configurations>12 && configurations<=28) {
				recommendedProtein="80-85g";
				recommendedVitaminA="900μg";
				recommendedVitaminC="130mg";
				if (tipProtein<80) {
					holder.textView2.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
				if (tipNiacin<900) {
					holder.textView7.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
				if (tipVitaminC<130) {
					holder.textView10.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
			}else if (28<configurations && configurations<=40) {
				recommendedProtein="90-95g";
				recommendedVitaminA="900μg";
				recommendedVitaminC="130mg";
				if (tipProtein<90) {
					holder.textView2.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
				if (tipNiacin<900) {
					holder.textView7.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
				if (tipVitaminC<130) {
					holder.textView10.setTextColor(Color.rgb(0xe7,0x0e,0x16));
				}
			}
			// The recommendation text is set after the band check, so it shows the values chosen
			// just above.
			holder.textView12.setText(recommendedProtein);
			holder.textView13.setText(recommendedVitaminA);
			holder.textView14.setText(recommendedVitaminC);
			//哪些没达标
			if (tipEnergy<2300) {
				holder.textView1.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipFat<60) {
				holder.textView3.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipCalcium<1200) {
				holder.textView4.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipIron<25) {
				holder.textView5.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipVitaminA<400) {
				holder.textView6.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipVitaminB<1.5) {
				holder.textView8.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipVitaminB2<1.8) {
				holder.textView9.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipVitaminEn2<12) {
				holder.textView11.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			if (tipVitaminE<14) {
				holder.textView15.setTextColor(Color.rgb(0xe7,0x0e,0x16));
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			// The tapped view's id picks which label's text is sent as "nutrientelements". The
			// label is read through holder, the holder bound last, and with a single row that is
			// this row.
			Intent i=new Intent();
			Bundle bundle=new Bundle();
			switch (v.getId()) {
			case R.id.calories_btn:
				bundle.putString("nutrientelements", holder.textView16.getText().toString());
				break;
			case R.id.protein_btn:
				bundle.putString("nutrientelements", holder.textView17.getText().toString());
				break;
			case R.id.fat_btn:
				bundle.putString("nutrientelements", holder.textView18.getText().toString());
				break;
			case R.id.calcium_btn:
				bundle.putString("nutrientelements", holder.textView19.getText().toString());
				break;
			case R.id.iron_btn:
				bundle.putString("nutrientelements", holder.textView20.getText().toString());
				break;
			case R.id.carbohydrates_btn:
				bundle.putString("nutrientelements", holder.textView21.getText().toString());
				break;
			case R.id.vitamin_a_btn:
				bundle.putString("nutrientelements", holder.textView22.getText().toString());
				break;
			case R.id.vitamin_b_btn:
				bundle.putString("nutrientelements", holder.textView23.getText().toString());
				break;
			case R.id.vitamin_b2_btn:
				bundle.putString("nutrientelements", holder.textView24.getText().toString());
				break;
			case R.id.vitamin_c_btn:
				bundle.putString("nutrientelements", holder.textView25.getText().toString());
				break;
			case R.id.niacin_btn:
				bundle.putString("nutrientelements", holder.textView26.getText().toString());
				break;
			case R.id.vitamin_e_btn:
				bundle.putString("nutrientelements", holder.textView27.getText().toString());
				break;
			default:
				break;
			}
			i.putExtras(bundle);
			i.setClass(MyNutritionStatistics.this, FoodLibrary.class);
			// FoodLibrary is opened for every tap, including the default case, which sends an
			// empty bundle.
			startActivity(i);
		}
	}
}

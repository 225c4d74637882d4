/*
 * Shows one discussion topic with its comments and lets the user reply. onResume sets up the image
 * loader and reads the topic id from the intent. It then starts a background load into topicItems,
 * which TopicAdapter draws row by row. Each row nests a CommentAdapter for replies and a
 * TipPictureAdapter for thumbnails, and places TagViews on the main picture. A footer edit box
 * switches between the soft keyboard and an emoji grid; the face button's tag records which is
 * showing (null means keyboard). The "classname" value in the "position" preferences picks the
 * title and the Back target, and is cleared on leaving.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.Myfabuhot;
import com.taltator.hotmomeveryday.Myhuifuhot;
import com.taltator.hotmomeveryday.Myshoucanghot;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.FaceAdapter;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewLeft;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewRight;
import com.taltator.hotmomeveryday.service.AbsListBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.service.SocialShareHelper;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class Discuss extends AbsListBaseActivity implements TagView.OnTagClickListener{
	SocialShareHelper shareHelper = new SocialShareHelper();
	Bitmap placeholderBitmap = null;
	/**
	 * Base directory for images, taken from AppUtils; the server base URL below is used again when
	 * uploadSharePicture builds the returned image address.
	 */
	String imageDir = AppUtils.IMAGE_DIR;
	String baseUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
	TopicAdapter topicAdapter;
	/**
	 * Row data for TopicAdapter, one map per topic. getView casts each value to String or Integer
	 * by key, so whoever fills the list must store those exact types.
	 */
	ArrayList<HashMap<Object, Object>> topicItems;
	SharedPreferences.Editor prefsEditor;
	int topicId; //话题id，由上一个Activity传递过来
	/**
	 * Read from the intent only when classname is "Help"; otherwise it keeps its previous value,
	 * starting at 0.
	 */
	int intNum = 0;
	/**
	 * Overwritten in TopicAdapter.getView by every row bound, so it holds the "userid" of the row
	 * drawn most recently, not of any chosen row.
	 */
	int userId;
	long fromUserId;
	int selectedId;
	/**
	 * Device width in pixels, read once in onCreate; every size in the three adapters is a
	 * fraction of it.
	 */
	int screenWidth;
	
	LoadingDialog loadingDialog = null;
	
	String pendingText;
	private InputMethodManager inputMethodManager;
	FaceAdapter faceAdapter;
	private GridView facesGrid;
	/**
	 *  聊天内容编辑框
	 */
	EditText commentEdit;
	private ImageView faceButton;

	private TextView titleView;
	
	/**
	 * modeFirst is the tag the face button carries while the emoji grid is open; onBackPressed
	 * compares the tag with equals, which works because the int is boxed to an Integer when
	 * stored.
	 */
	private final int modeFirst =1;
	private final int modeSecond =2;
	private final int modeThird =3;
	private final int modeFourth =4;
	private String blankText="";
	
	Handler handler = new DiscussHandler(this);

	private ProgressDialog progressDialog;
	private SharedPreferences prefs;
	/**
	 * Replaced with a fresh list for each row that has pictures, so each TipPictureAdapter keeps
	 * the list it was built with.
	 */
	private ArrayList<String> photoNames;
	private ArrayList<String> commentLines;
	
	long unusedTime;

	String unusedUsername;
	
	/**
	 * Topic ids that TopicAdapter draws with the highlighted like and favorite backgrounds;
	 * contains compares boxed Integers by value.
	 */
	ArrayList<Integer> likedTopicIds;
	ArrayList<Integer> favoriteTopicIds;
	/**
	 * One entry per tag view added, so a topic id repeats once for each of its tags; getView walks
	 * this list to strip old tags from recycled rows.
	 */
	private List<Integer> tagTopicIds = new ArrayList<Integer>();
	
	/**
	 * Tag views per topic, keyed by the topic id turned into a String, which is why lookups append
	 * "" to the id.
	 */
	HashMap<String, List<TagView>> tagViewsByTopic = new HashMap<String, List<TagView>>();
	
	int unusedCount;
	
	/**
	 * Cleared at the end of every getView call.
	 */
	boolean pendingFlag = false;
	
	DisplayImageOptions displayOptions;
	/**
	 * Stricter image options: EXACTLY scaling with RGB_565 (2 bytes per pixel instead of 4), used
	 * on narrow screens and for every avatar and thumbnail in the nested adapters.
	 */
	DisplayImageOptions displayOptionsExact;
	
	/**
	 * Builds the views and wires every listener; data loading waits for onResume, which runs after
	 * this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discuss);
		
		MyApplication.getInstance().addActivity(this);// 将此activity加入到集合中
		
		// Created here before any adapter can read it; the load thread started in onResume fills
		// it.
		topicItems =new ArrayList<HashMap<Object, Object>>(); 
		loadingDialog = new LoadingDialog(Discuss.this);
		
		TextView title=(TextView) findViewById(R.id.title);
		title.setTextSize(AppUtils.scaleForScreen(this, 26));
		
		// General image options: images are cached in memory and on disk, and scaled by
		// whole-number sampling. The later displayer call is the one in effect, so images are
		// drawn by SimpleBitmapDisplayer.
		displayOptions =new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.icon)
		.showImageOnFail(R.drawable.icon)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build()
		;
		
		displayOptionsExact =new DisplayImageOptions.Builder()
		.showImageOnLoading(R.anim.dialog_huancong)
		.showImageForEmptyUri(R.drawable.point)
		.showImageOnFail(R.drawable.wrongimageurl)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build()
		;
		
		// Screen width is taken once here; rotating or resizing later does not update screenWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Tag bookkeeping starts empty, so the removal loop in getView only touches tags added by
		// this activity.
		tagViewsByTopic.clear();
		tagTopicIds.clear();
		likedTopicIds=new ArrayList<>();
		favoriteTopicIds=new ArrayList<>();
		photoNames=new ArrayList<>();
		commentLines=new ArrayList<>();
		Button button1 = (Button) findViewById(R.id.btnfabiao);
		commentEdit=(EditText) findViewById(R.id.editdiscuss);
		commentEdit.setTextSize(AppUtils.scaleForScreen(this, 26));
		button1.setTextSize(AppUtils.scaleForScreen(this, 26));
		
		listView=(ListView) findViewById(R.id.listview);
		// The "position" preferences are shared with the screens that open this one; "classname"
		// names the caller.
		prefs = getSharedPreferences("position", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		TextView textView=(TextView) findViewById(R.id.title);
		SharedPreferences sharedPreferences = getSharedPreferences("position", MODE_PRIVATE);
		// Only "Help", "UnHelp" and "MyHelp" change the title; any other value leaves the layout's
		// own text.
		String hotText = sharedPreferences.getString("classname", "");
		if (hotText.equals("Help")) {
			textView.setText("回复求助");
		}else if (hotText.equals("UnHelp")) {
			textView.setText("已回复求助");
		}else if (hotText.equals("MyHelp")) {
			textView.setText("我的求助");
		}
		
		RelativeLayout relativeLayout=(RelativeLayout) findViewById(R.id.close);
		// Each listener receives this activity and calls back into it, for example into
		// submitDiscuss or toggleFacePanel.
		relativeLayout.setOnClickListener(new DiscussBackListener(this));
		
		commentEdit.addTextChangedListener(new DiscussTextWatcher(this));
		button1.setOnClickListener(new DiscussSubmitListener(this));
		
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		faceAdapter = new FaceAdapter(this);
		facesGrid = (GridView) findViewById(R.id.tweet_pub_faces);
		facesGrid.setAdapter(faceAdapter);
		facesGrid.setOnItemClickListener(new DiscussEmojiClickListener(this));
		faceButton=(ImageView) findViewById(R.id.tweet_pub_footbar_face);
		faceButton.setOnClickListener(new DiscussSecondClickListener(this));
		commentEdit.setOnClickListener(new DiscussFirstClickListener(this));
	}
	
	/**
	 * Setting the tag first forces toggleFacePanel into its non-null branch. The net effect is
	 * that the soft keyboard is shown and the emoji grid hidden, whatever the previous state.
	 */
	final void openFacePanel() {
		faceButton.setTag(modeFirst);
		
		toggleFacePanel();
	}
	
//	设置表情显示
	final void toggleFacePanel() {
		// A null tag means the grid is closed: hide the keyboard and open the grid. Any other tag
		// means it is open: bring the keyboard back and close the grid.
		if (faceButton.getTag() == null) {
			inputMethodManager.hideSoftInputFromWindow(faceButton.getWindowToken(), 0);
			showFacePanel();
		} else {
			inputMethodManager.showSoftInput(commentEdit, 0);
			hideFacePanel();
		}
	}
	
	private void showFacePanel() {
		// The icon turns into a keyboard while the grid is open, so the same button reads as "back
		// to typing".
		faceButton.setImageResource(R.drawable.widget_bar_keyboard);
		faceButton.setTag(modeFirst);
		facesGrid.setVisibility(View.VISIBLE);
	}
	
	private void hideFacePanel() {
		faceButton.setImageResource(R.drawable.widget_bar_face);
		// Clearing the tag is what marks the grid closed; toggleFacePanel and onBackPressed read
		// only this tag, not the grid's visibility.
		faceButton.setTag(null);
		facesGrid.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onResume() {
		// Images are cached in an "imageloader/Cache" folder under the app's storage. The config
		// allows a 2 MB memory cache and a 50 MB disk cache, loads newest requests first (LIFO),
		// and uses 5 s connect and 30 s read timeouts.
		File cacheDir =StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		LogUtils.logInfo(cacheDir+"");
		ImageLoaderConfiguration config =new ImageLoaderConfiguration.Builder(this)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(10)
		.threadPriority(3)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCacheSize(1024*1024*2)
		.diskCacheSize(50*1024*1024)
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new WeakMemoryCache())
		.diskCacheFileCount(50)
		.diskCache(new UnlimitedDiskCache(cacheDir))
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(new BaseImageDownloader(this, 5000, 30000))
		.writeDebugLogs()
		.build()
		;
		imageLoader.init(config);
		
		// The intent must carry extras: "topicid" always, and "intnum" when classname is "Help".
		Bundle bundle=getIntent().getExtras();
		SharedPreferences preferences = getSharedPreferences("position", MODE_PRIVATE);
		String hotText=preferences.getString("classname", "");
		if (hotText.equals("Help")) {
			intNum=bundle.getInt("intnum");
		}
		
		topicId=bundle.getInt("topicid");
		LogUtils.logInfo(topicId+"");
		// Topics reload on every resume, so returning from another screen refreshes the rows.
		loadDiscussTopics();
		super.onResume();
	}
	
	
	//  处理用户点击返回键的事件
	@Override
	public void onBackPressed() {

		// A null tag means no emoji grid is open, so Back leaves the screen. Otherwise Back only
		// closes the grid and stays here.
		LogUtils.logError(faceButton.getTag()+"");
		if (faceButton.getTag() == null) {
			SharedPreferences sharedPreferences = getSharedPreferences("position", MODE_PRIVATE);
			String hotText = sharedPreferences.getString("classname", "");
			LogUtils.logInfo(hotText);
			// "myfabu", "myhuifu" and "myshoucang" reopen their list screens. The help and home
			// page callers just finish. Any other value, including empty, opens Activity_main.
			if (hotText.equals("myfabu")) {
				Intent intent=new Intent();
				intent.setClass(Discuss.this, Myfabuhot.class);
				startActivity(intent);
			}else if (hotText.equals("myhuifu")) {
				Intent intent=new Intent();
				intent.setClass(Discuss.this, Myhuifuhot.class);
				startActivity(intent);
			}else if (hotText.equals("myshoucang")) {
				Intent intent=new Intent();
				intent.setClass(Discuss.this, Myshoucanghot.class);
				startActivity(intent);
			}else if (hotText.equals("PersonalHomePage")) {
				
			}else if (hotText.equals("TipPicture")) {
				
			}else if (hotText.equals("Help")) {
				
			}else if (hotText.equals("UnHelp")) {
				
			}else if (hotText.equals("MyHelp")) {
				
			}else {
				// Before going to Activity_main, "resume" is set to "discuss" in the "discuss"
				// preferences; commit writes it synchronously before the next screen starts.
				SharedPreferences.Editor editor = getSharedPreferences("discuss", Context.MODE_PRIVATE).edit();
				editor.putString("resume", "discuss");
				editor.commit();
				Intent intent = new Intent();
				intent.setClass(Discuss.this, Activity_main.class);
				startActivity(intent);
			}
			// classname is reset to "" so a later visit does not reuse this caller's title or Back
			// target.
			sharedPreferences.edit().putString("classname", "").commit();
			finish();
			super.onBackPressed();
		} else if (faceButton.getTag().equals(modeFirst)) {
			hideFacePanel();
		}
	}
	
	/**
	 * Draws one topic per row from topicItems and builds a fresh CommentAdapter and
	 * TipPictureAdapter for each bound row.
	 */
	class TopicAdapter extends BaseAdapter{
		final Discuss discuss = Discuss.this;
		LayoutInflater inflater = LayoutInflater.from(Discuss.this);
		ImageCache imageCache = new ImageCache();
		
		/**
		 * Shared across calls and reassigned at the top of each getView, so it is only valid for
		 * the row being bound.
		 */
		LayoutViewHolder holder;
		LayoutViewHolder unusedHolder;
		
		private ImageLoadingListener animListener = new Hotmomsaid.FadeInDisplayListener();

		@Override
		public int getCount() {
			return topicItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are read from topicItems by position inside getView, so no item object or id is
			// exposed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycled rows keep their old holder via the view tag; everything below re-sets sizes,
		 * visibility and listeners, because a reused row still shows the previous topic's state.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new LayoutViewHolder();
				LogUtils.logInfo("int");
				convertView = inflater.inflate(R.layout.hotmothersaidadapter, null);
				holder.listView =(ListView) convertView.findViewById(R.id.list_reply);
				holder.relativeLayout10 = (RelativeLayout) convertView.findViewById(R.id.comments);
				holder.gridView1 = (GridView) convertView.findViewById(R.id.zanpeople);
				holder.button3 = (Button) convertView.findViewById(R.id.linkbtn);
				holder.relativeLayout3= (RelativeLayout) convertView.findViewById(R.id.usertitle);
				holder.imageView1 = (ImageView) convertView.findViewById(R.id.view);
				holder.imageView2=(ImageView) convertView.findViewById(R.id.userlogo);
				holder.textView1 = (TextView) convertView.findViewById(R.id.biaoti);
				holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.rela);
				holder.textView10 = (TextView) convertView.findViewById(R.id.time);
				holder.textView5 = (TextView) convertView.findViewById(R.id.username);
				holder.imageButton2 = (ImageButton) convertView.findViewById(R.id.zantong);
				holder.imageButton3=(ImageButton) convertView.findViewById(R.id.fapinglun);
				holder.imageButton4=(ImageButton) convertView.findViewById(R.id.fenxiang);
				holder.imageButton5=(ImageButton) convertView.findViewById(R.id.shoucang);

				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			// The new map is replaced at once by the row's own map; no copy is made, so changes to
			// hotMap reach topicItems.
			HashMap<Object, Object> hotMap = new HashMap<Object, Object>();
			LogUtils.logInfo(topicItems.size()+"");
			hotMap=topicItems.get(position);
			// Keys that are missing come back as null. "expertcotent", "comments", "photonames",
			// "linkurl" and "tips" are dereferenced below, and "pictureWith", "pictureHight",
			// "screenWidth" and "userid" are unboxed, so all must be present.
			String photo=(String) hotMap.get("userphoto");
			String image=(String) hotMap.get("phone");
			String label=(String) hotMap.get("sharephone");
			String textString=(String) hotMap.get("biaoti");
			String urlString=(String) hotMap.get("title");
			String urlString1=(String) hotMap.get("text");
			Integer textsize=(Integer) hotMap.get("textsize");
			Integer textsizetitle=(Integer) hotMap.get("textsizetitle");
			Integer backcolor=(Integer) hotMap.get("backcolor");
			Integer textColor=(Integer) hotMap.get("textcolor");
			String user=(String) hotMap.get("username");
			Integer zannum=(Integer) hotMap.get("dianzan");
			Integer number=(Integer) hotMap.get("fandui");
			Integer topicnumber=(Integer) hotMap.get("topicid");
			String expertcotent = (String) hotMap.get("expertcotent");
			String expertusername = (String) hotMap.get("expertname");
			String expertphone = (String) hotMap.get("expertphoto");
			Integer expertuserid = (Integer) hotMap.get("expertuserid");
			String time = (String) hotMap.get("time");
			String expertTime = (String) hotMap.get("expert_reply_time");
			Integer shoucangtime = (Integer) hotMap.get("shoucang");
			Integer fandtime = (Integer) hotMap.get("discuss");
			String duixiangString=(String) hotMap.get("duixiang");
			String linkString=(String) hotMap.get("tips");
			Integer sourceScreenWidth = (Integer) hotMap.get("screenWidth");
			Integer pictureWidth = (Integer) hotMap.get("pictureWith");
			Integer pictureHight = (Integer) hotMap.get("pictureHight");
			String comments=(String) hotMap.get("expertcotent");
			String linkUrl=(String) hotMap.get("linkurl");
			String photonames=(String) hotMap.get("photonames");
			String commentStrings=(String) hotMap.get("comments");
			
			// Square avatar, an eighth of the width: 1080 px gives 135 px.
			holder.imageView2.getLayoutParams().width = screenWidth/8;
			holder.imageView2.getLayoutParams().height = screenWidth/8;
			
			holder.imageButton2.getLayoutParams().width = screenWidth/5;
			holder.imageButton3.getLayoutParams().width = screenWidth/5;
			holder.imageButton4.getLayoutParams().width = screenWidth/5;
			holder.imageButton5.getLayoutParams().width = screenWidth/5;
			
			// Buttons are a fifth of the width, with height 52/130 of that. At 1080 px: 1080/5 =
			// 216, 216*52 = 11232, 11232/130 = 86 px after integer division.
			holder.imageButton2.getLayoutParams().height = screenWidth/5*52/130;
			holder.imageButton3.getLayoutParams().height = screenWidth/5*52/130;
			holder.imageButton4.getLayoutParams().height = screenWidth/5*52/130;
			holder.imageButton5.getLayoutParams().height = screenWidth/5*52/130;
			
			if (likedTopicIds.contains(topicnumber)) {
				holder.imageButton2.setBackgroundResource(R.drawable.zhantongclick);
			}else {
				holder.imageButton2.setBackgroundResource(R.drawable.zhantong);
			}
			if (favoriteTopicIds.contains(topicnumber)) {
				holder.imageButton5.setBackgroundResource(R.drawable.shoucangtwoclick);
			}else {
				holder.imageButton5.setBackgroundResource(R.drawable.shoucangtwo);
			}
			
			// A new list for each row: the row's comment adapter keeps the one it was bound with.
			commentLines = new ArrayList<>();
			
			LogUtils.logError(commentStrings);
			// With an expert reply, it comes first as name|content|photo|time, the field order
			// CommentAdapter splits on. The "#"-separated comments follow.
			if (!comments.equals("") && !comments.equals("null")) {
				if (!commentStrings.equals("")) {
						String expertString = expertusername+"|"+expertcotent+"|"+expertphone+"|"+expertTime;
						commentLines.add(expertString);
						String[] comment = commentStrings.split("#");
						int commentLength = comment.length;
						for (int i = 0; i < commentLength; i++) {
							String string = comment[i];
							commentLines.add(string);
						}
						ViewGroup.LayoutParams layoutParams = holder.listView.getLayoutParams();
						// The list is given a fixed height so it shows fully inside the row. At
						// 1080 px with two comments (three lines): 135*3 + 100 + 3*50 = 655 px.
						layoutParams.height = (screenWidth/8)*(commentLength+1)+100+(commentLength+1)*50;
						CommentAdapter commentAdapter = new CommentAdapter(commentLines);
						holder.listView.setAdapter(commentAdapter);
				}else {
					String expertString = expertusername+"|"+expertcotent+"|"+expertphone+"|"+expertTime;
						commentLines.add(expertString);
						// The expert reply alone is one line: 135 + 100 + 50 = 285 px at 1080 px.
						holder.listView.getLayoutParams().height = (screenWidth/8)+100+50;
						CommentAdapter commentAdapter = new CommentAdapter(commentLines);
						holder.listView.setAdapter(commentAdapter);
				}
			}else {
				// Without an expert reply the comment block is shown only if there are comments;
				// otherwise it is hidden completely.
				if (!commentStrings.equals("")) {
					holder.relativeLayout10.setVisibility(View.VISIBLE);
					String[] comment = commentStrings.split("#");
					int commentLength = comment.length;
					for (int i = 0; i < commentLength; i++) {
						String string = comment[i];
						commentLines.add(string);
					}
						int commentsFloat = commentLength;
						// Same formula without the expert line: one comment at 1080 px gives 135 +
						// 100 + 50 = 285 px.
						holder.listView.getLayoutParams().height = (screenWidth/8)*commentsFloat+100+commentsFloat*50;
						CommentAdapter commentAdapter = new CommentAdapter(commentLines);
						holder.listView.setAdapter(commentAdapter);
				}else {
					holder.relativeLayout10.setVisibility(View.GONE);
				}
			}
			
			LogUtils.logError(photonames);
			// Picture names split on "#" fill a thumbnail grid. TipPictureAdapter adds one extra
			// cell that shows this row's "dianzan" count.
			if (!photonames.equals("")) {
				photoNames = new ArrayList<>();
				String[] photo2 = photonames.split("#");
				for (int i = 0; i < photo2.length; i++) {
					String string = photo2[i];
					photoNames.add(string);
				}
					holder.gridView1.setVisibility(View.VISIBLE);
					holder.gridView1.getLayoutParams().height = (screenWidth/8+10);
					TipPictureAdapter tAdapter = new TipPictureAdapter(Discuss.this, photoNames, zannum);
					holder.gridView1.setAdapter(tAdapter);
			}else {
				holder.gridView1.setVisibility(View.GONE);
			}
			
			// The link button is hidden for an empty value and for the literal text "null".
			if (!(linkUrl.equals("") || linkUrl.equals("null"))) {
				holder.button3.setVisibility(View.VISIBLE);
				 
			}else {
				holder.button3.setVisibility(View.GONE);
			}
			// The picture is hidden when either dimension is zero. Otherwise its height keeps the
			// source aspect ratio: 800x600 on a 1080 px screen gives 1080*600/800 = 810 px.
			// Multiplying first avoids losing precision to integer division.
			if (pictureWidth == 0 || pictureHight ==0) {
				holder.imageView1.setVisibility(View.GONE);
			}else {
				holder.imageView1.setVisibility(View.VISIBLE);
				holder.imageView1.getLayoutParams().height = screenWidth * pictureHight /pictureWidth;
			}
				userId =(int) hotMap.get("userid");		
			// Listeners are made anew on every bind so they capture this row's values, not those
			// of a row the view was reused from.
			holder.button3.setOnClickListener(new LinkClickListener(this, linkUrl));
				LogUtils.logInfo(textColor+"");
				LogUtils.logInfo(textsize+"");
				holder.textView1.setText(toHtmlText(urlString));
				holder.textView1.setTextSize(AppUtils.scaleForScreen(Discuss.this, 26));
				holder.textView5.setText(user);
				holder.textView5.setTextSize(AppUtils.scaleForScreen(Discuss.this, 26));
				holder.textView5.getPaint().setFakeBoldText(true);
				holder.textView10.setText(time);
				holder.textView10.setTextSize(AppUtils.scaleForScreen(Discuss.this, 22));
				
				
				LogUtils.logError(sourceScreenWidth+"");
				// The division happens first: a source width of 1440 gives 1440/4*3 = 1080. A 720
				// px device is below that and gets the EXACTLY options; a 1080 px device gets the
				// sampled ones.
				if (screenWidth < sourceScreenWidth /4*3) {
					imageLoader.displayImage(image, holder.imageView1, displayOptionsExact, animListener);
					imageLoader.displayImage(photo, holder.imageView2, displayOptionsExact, animListener);
				}else {
					imageLoader.displayImage(image, holder.imageView1, displayOptions, animListener);
					imageLoader.displayImage(photo, holder.imageView2, displayOptions, animListener);
				}
			// Strips every tag view recorded so far from this row's layout, since a recycled row
			// may still carry another topic's tags. removeView leaves the layout unchanged for
			// views that are not its children.
			for (int i = 0; i < tagTopicIds.size(); i++) {
				LogUtils.logError(tagTopicIds.get(i)+"");
				for (TagView tView : tagViewsByTopic.get(tagTopicIds.get(i)+"")) {
					holder.relativeLayout1.removeView(tView);
				}
			}
			// Tags are skipped for empty or "null" text and when the source width is not positive,
			// which also keeps the division at the margin step away from zero.
			if (linkString.equals("null") || linkString.equals("") || sourceScreenWidth <= 0) {
				LogUtils.logError(linkString);
			}else {
				List<TagView> tagViews=new ArrayList<TagView>();
				TagView tagView;
				
				// 标签以 # 分隔，每个标签格式为 x|y|方向|文字
				String[] tips=linkString.split("#");
				List<TagInfo> infos=new ArrayList<TagInfo>();
				
				for (int i = 0; i < tips.length; i++) {
					TagInfo info=new TagInfo();
					String[] strings = tips[i].split("\\|");
					// Entries with fewer than four fields or non-numeric coordinates are dropped;
					// "120|340|left|hello" yields x 120, y 340, direction left and label hello.
					if (strings.length < 4) {
						continue;
					}
					try {
						info.setX(Integer.parseInt(strings[0]));
						info.setY(Integer.parseInt(strings[1]));
					} catch (NumberFormatException e) {
						continue;
					}
					info.setDirection(strings[2]);
					info.setLabel(strings[3]);
					
					infos.add(info);
				}
				
				for (TagInfo tagInfo : infos) {
					
					LogUtils.logError(String.valueOf(tagInfo.getX())+tagInfo.getY()+tagInfo.getDirection()+tagInfo.getLabel());
					// Only the exact text "left" gives a left-facing tag; any other direction gets
					// TagViewRight.
					if (tagInfo.getDirection().equals("left")) {
						 tagView = new TagViewLeft(Discuss.this, null);
					}else {
						 tagView = new TagViewRight(Discuss.this, null);
					}
					tagView.setTagInfo(tagInfo);
					tagView.setClickListener(Discuss.this);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					LogUtils.logError(screenWidth+"");
					// Coordinates are scaled from the source screen to this one, with x moved 20
					// px left. With x 300 and y 400 from a 1440 px source on a 1080 px device:
					// 300*1080/1440 - 20 = 205 and 400*1080/1440 = 300.
					params.setMargins(tagInfo.getX()*screenWidth/ sourceScreenWidth-20, tagInfo.getY()*screenWidth/ sourceScreenWidth, 0, 0);
					holder.relativeLayout1.addView(tagView, params);
					// Tags start hidden; the touch listener on the picture gets the raw tag text
					// and topic id.
					tagView.setVisibility(View.GONE);
					tagViews.add(tagView);
					// The same list object is stored again for each tag, so the map ends up
					// holding all of this topic's tag views. The topic id is added to tagTopicIds
					// once per tag.
					tagViewsByTopic.put(topicnumber+"", tagViews);
					tagTopicIds.add(topicnumber);
				}
			}
				
			
			pendingFlag = false;
			holder.imageView1.setOnTouchListener(new TagToggleListener(this, linkString, topicnumber));
			holder.imageView2.setOnClickListener(new PersonOpenListener(this, position, user, photo));
			holder.imageButton5.setOnClickListener(new SelectItemListener(this, position, topicnumber));
			holder.imageButton4.setOnClickListener(new ItemActionListener(this, position, linkString, urlString, image, label, topicnumber, sourceScreenWidth));
			holder.imageButton3.setOnClickListener(new DiscussNoOpClickListener(this));
			holder.imageButton2.setOnClickListener(new TopicSelectListener(this, position, topicnumber));
			
			return convertView;
		}
		
	}
	
	
	/**
	 * Lists one comment per line. Each string is name|content|photo|time; missing fields show as
	 * empty.
	 */
	class CommentAdapter extends BaseAdapter{
		LayoutViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(Discuss.this);
		
		private ImageLoadingListener animListener = new Hotmomsaid.FadeInDisplayListener();
		
		private ArrayList<String> items;
		
		/**
		 * Keeps the caller's list, not a copy; TopicAdapter hands each instance a list of its own.
		 */
		public CommentAdapter(ArrayList<String> comments) {
			items = comments;
		}

		@Override
		public int getCount() {
			return items.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				
				holder=new LayoutViewHolder();
				
				convertView = inflater.inflate(R.layout.discussadapt,null);
				holder.imageView1 = (ImageView) convertView.findViewById(R.id.user_phone);
				holder.textView1 =(TextView) convertView.findViewById(R.id.user_name);
				holder.textView2 =(TextView) convertView.findViewById(R.id.user_content);
				holder.textView3 =(TextView) convertView.findViewById(R.id.time);
				
				convertView.setTag(holder);
			}else {
				holder =(LayoutViewHolder) convertView.getTag();
			}
			
			String comment = items.get(position);
			// A limit of -1 keeps trailing empty fields, so "ann|hi||" gives four parts; partAt
			// fills in "" for indexes past the end, as with "ann|hi".
			String[] comments = comment.split("\\|", -1);
			holder.imageView1.getLayoutParams().width = screenWidth/8;
			holder.imageView1.getLayoutParams().height = screenWidth/8;
			imageLoader.displayImage(partAt(comments, 2), holder.imageView1, displayOptionsExact, animListener);
			holder.textView1.setText(partAt(comments, 0));
			// Comment content goes through toHtmlText, so it can contain markup and images like
			// the topic title.
			holder.textView2.setText(toHtmlText(partAt(comments, 1)));
			holder.textView3.setText(partAt(comments, 3));
			
			holder.textView1.setTextSize(AppUtils.scaleForScreen(Discuss.this, 26));
			holder.textView2.setTextSize(AppUtils.scaleForScreen(Discuss.this, 24));
			holder.textView3.setTextSize(AppUtils.scaleForScreen(Discuss.this, 20));
			
			holder.textView1.getPaint().setFakeBoldText(true);
			
			return convertView;
		}
		
		/**
		 * Guards index access for lines with fewer than four fields.
		 */
		private String partAt(String[] parts, int index) {
			return index < parts.length ? parts[index] : "";
		}
		
	}
	
	
	/**
	 * Grid of picture thumbnails followed by one cell with the like count.
	 */
	public class TipPictureAdapter extends BaseAdapter{
		
		LayoutViewHolder imageHolder;
		LayoutViewHolder zanHolder;
		
		LayoutInflater inflater;
		
		public ImageLoadingListener animListener = new Hotmomsaid.FadeInDisplayListener();
		
		final int typeImage=1;
		final int typeZan=2;
		private int zanCount;
		
		private ArrayList<String> items;
		
		public TipPictureAdapter(Context context, ArrayList<String> pictures, int zancount) {
			inflater = LayoutInflater.from(context);
			items = pictures;
			this.zanCount = zancount;
		}

		@Override
		public int getCount() {
			// One cell more than the pictures, for the like count at the end.
			return items.size()+1;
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
			// Type ids are 1 and 2, and Android requires every type to be below the count, so the
			// count is 3 even though type 0 never occurs.
			return typeZan+1;
		}
		@Override
		public int getItemViewType(int position) {
			// With three pictures, positions 0 to 2 are image cells and position 3 is the count
			// cell.
			return position == items.size()?typeZan:typeImage;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			int type = getItemViewType(position);
			
			if (convertView == null) {

				// Each cell type has its own layout and holder, so a recycled view always carries
				// the holder matching its type.
				switch (type) {
					case typeImage:
						imageHolder = new LayoutViewHolder();
						convertView = inflater.inflate(R.layout.tippictureadapt, null);
						imageHolder.imageView1 =(ImageView) convertView.findViewById(R.id.imageview_tip);
						convertView.setTag(imageHolder);
						break;
					case typeZan:
						zanHolder = new LayoutViewHolder();
						convertView = inflater.inflate(R.layout.zanpeopletext, null);
						zanHolder.textView1 = (TextView) convertView.findViewById(R.id.zannum);
						convertView.setTag(zanHolder);
						break;
				}
			}else {
				switch (type) {
					case typeImage:
						imageHolder = (LayoutViewHolder) convertView.getTag();
						break;
					case typeZan:
						zanHolder = (LayoutViewHolder) convertView.getTag();
						break;
				}
				
			}
			
			switch (type) {
				case typeImage:
					// Thumbnails are a tenth of the width, 108 px on a 1080 px screen; the count
					// cell below gets the same size so the grid stays even.
					imageHolder.imageView1.getLayoutParams().width = screenWidth/10;
					imageHolder.imageView1.getLayoutParams().height = screenWidth/10;
					imageLoader.displayImage(items.get(position), imageHolder.imageView1, displayOptionsExact, animListener);
					
					imageHolder.imageView1.setOnClickListener(new NoOpClickListener(this));
					break;
				case typeZan:
						// zanCount is fixed at construction from the row's "dianzan" value.
						zanHolder.textView1.setText(zanCount+"");
						zanHolder.textView1.getLayoutParams().width = screenWidth/10;
						zanHolder.textView1.getLayoutParams().height = screenWidth/10;
					break;
			}
			
			return convertView;
		}
		
	}
	
	/**
	 * AppUtils.formatImageTags rewrites the text first. Html.fromHtml then renders it, with
	 * DiscussImageGetter supplying drawables for image tags and no custom tag handler.
	 */
	private CharSequence toHtmlText(String sourceText) {

		return Html.fromHtml(AppUtils.formatImageTags(sourceText), new DiscussImageGetter(this), null);
	}
	
	/**
	 * Each action below starts a new thread object given this activity and returns at once,
	 * without waiting for the work.
	 */
	final void submitDiscuss() {
		new DiscussSubmitThread(this).start();
	}
	
	final void postDiscuss() {
		new PostDiscussThread(this).start();
	}
	
	/**
	 * The thread constructor takes the arguments in a different order from this method (partGroup,
	 * sessionText, userGroup, imageSize, message), so keep the two in step when changing either.
	 */
	final void savePhotoTags(String message, String partGroup, String sessionText, int imageSize, int userGroup) {
		new PhotoTagSaveThread(this, partGroup, sessionText, userGroup, imageSize, message).start();
	}

	
	/**
	 * Returns the shared topicItems list right away, before the thread has filled it; callers see
	 * its contents change later.
	 */
	final ArrayList<HashMap<Object, Object>> loadDiscussTopics() {
		new LoadDiscussThread(this).start();
		return topicItems;
	}
	
	/**
	 * Blocking upload, so call it off the main thread. The user id comes from "ID" in the "uerid"
	 * preferences (default 0) and the name from "clientInfo". Only the name is URL-encoded; the
	 * other values go into the query as they are.
	 */
	final String uploadSharePicture(File picFile, String urlpath, int topicid, String timeString) {
		SharedPreferences clientInfos = getSharedPreferences("uerid", MODE_PRIVATE);
		long id = clientInfos.getLong("ID", 0);
		
		SharedPreferences clientInfo = getSharedPreferences("clientInfo", MODE_PRIVATE);
		String name = clientInfo.getString("name", "");
		LogUtils.logInfo(name);
		
		String path =urlpath+"?user="+id+"&method="+"upmessagesharepic"+"&username="+Uri.encode(name)+"&topicid="+topicid+"&time="+timeString;
		
		LogUtils.logInfo(id+"");
		LogUtils.logInfo(path);
		PostMethod method = new PostMethod();
		HttpClient client = new HttpClient();
		FileInputStream in = null;
		try {
			in = new FileInputStream(picFile);
			// The request body is the raw file bytes, not a multipart form.
			method.setRequestBody(in);
			method.setPath(path);
			int status = client.executeMethod(method);
			// Any status outside 200 to 299 counts as failure; failures, like every caught
			// exception, return "-1".
			if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
				return "-1";
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "-1";
		} catch (HttpException e) {
			e.printStackTrace();
			return "-1";
		} catch (IOException e) {
			e.printStackTrace();
			return "-1";
		} finally {
			// Runs on every path, including the early returns, so the connection is released and
			// the file closed.
			method.releaseConnection();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// On success the image address is built locally rather than read from the reply. User 7,
		// topic 12 and time "t" give baseUrl + "images/7share12(t).png".
		String filenameString = com.taltator.hotmomeveryday.service.ApiClient.baseUrl + "images/"+id+"share"+topicid+"("+timeString+")"+".png";
		return filenameString;
	}
	
	final void favoriteTopic() {
		new FavoriteThread(this).start();
	}
	
	final void likeTopic(int topicId) {
		new LikeThread(this, topicId).start();
	}

	/**
	 * Id 1 builds a spinner dialog that cannot be cancelled. Any other id returns the current
	 * progressDialog field, which is null until id 1 has been created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
			switch (id) {
			case 1:
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle(R.string.tip_two);
				progressDialog.setMessage(getResources().getString(R.string.hold));
				progressDialog.setCancelable(false);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(false);
				
				return progressDialog;
			default:
				break;
		}
		return progressDialog;
	}
	
	@Override
	public void onTagClick(View view, TagInfo info) {}
	
}

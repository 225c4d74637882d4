/*
 * Activity that shows the user's collected topics in a pull-to-refresh XListView, one row per map
 * in topicList, and lets each row be praised, collected, shared, commented on or opened. onResume,
 * onRefresh and onLoadMore each start a worker thread built around this activity, and the static
 * paging fields choose which page those threads work with. TopicAdapter binds each map to a row by
 * splitting '#'-separated strings into user comments, avatar URLs for a ZanPeopleAdapter grid, and
 * positioned tag views over the topic image. Favorite topic ids are saved to and read from
 * SharedPreferences by saveFavorites and loadFavorites, and uploadSharePic posts a picture file to
 * the server and returns the image URL it derives.
 */
package com.taltator.hotmomeveryday;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.ImageCache;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewLeft;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagViewRight;
import com.taltator.hotmomeveryday.service.AbsListViewBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.service.SocialShareHelper;
import com.taltator.hotmomeveryday.service.XListView;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class Myshoucanghot extends AbsListViewBaseActivity implements
		TagView.OnTagClickListener, XListView.XListViewListener
{
	private TagView leftTag = null;
	private TagView rightTag = null;
	boolean tagsPending = false;// 是否显示标签的tag
	boolean refreshing = false; // 正在刷新list
	private boolean finishedLoading = false; // 本页列表中所有topic都加载结束
	LoadingDialog tagManager = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Dialog ids passed to onCreateDialog; only dialogTypeOne builds a dialog there.
	 */
	private final int dialogTypeOne = 1;
	private final int dialogTypeTwo = 2;
	private final int dialogTypeThree = 3;
	private final int dialogTypeFour = 4;
	/**
	 * Holds favoriteTopicIds as an int "size" plus one "tiezi<i>" int per position, written by
	 * saveFavorites and read back by loadFavorites.
	 */
	private SharedPreferences favoritePrefs;
	private SharedPreferences.Editor favoriteEditor;
	/**
	 * Maps a topic id, as a string, to the TagViews added over that topic's image; tagKeys records
	 * the ids so getView can remove those views from a recycled row. An id goes into tagKeys once
	 * per tag added, so it can appear more than once.
	 */
	HashMap<String, List<TagView>> tagViews = new HashMap<String, List<TagView>>();
	private List<Integer> tagKeys = new ArrayList<Integer>();
	int shareTopicId;
	Integer lastIndex;
	// 好妈妈说数据
	ArrayList<Map<Object, Object>> topicList;
	private ArrayList<Integer> favoriteTopicIds;
	ArrayList<Integer> pendingTopicIds;

	ArrayList<Integer> collectedTopicIds;
	ArrayList<Integer> praisedTopicIds;
	
	SharedPreferences positionPrefs;
	SharedPreferences.Editor positionEditor;

	private ArrayList<String> photoNames;
	int userId;

	// Handlers & Handler threads

	Handler handler = new FavoritesHandler(this);

	// UI objects
	private View contentLayout;
	private View topRootView;
	private RelativeLayout mainLayout;
	private RelativeLayout.LayoutParams mainLayoutParams;
	private RelativeLayout.LayoutParams tagLayoutParams;
	TopicAdapter adapter;

	/**
	 * Both option sets differ only in scale type: NONE keeps the decoded size, EXACTLY scales to
	 * the target view; getView chooses between them by screen width.
	 */
	DisplayImageOptions displayOptions;
	DisplayImageOptions displayOptionsExact;
	
	Bitmap placeholderBitmap = null;

	private String draftText;
	private String draftUrl;
	private String shareTitle;
	private String pendingText;
	private String cachedName;

	int screenWidth;
	int tagLayoutWidth;

	private String uploadPath;

	/**
	 * Static, so these paging values are shared by every instance of the activity and outlive it
	 * within the process; onResume resets or sets them before each fresh load.
	 */
	static int defaultOffset = 0; // 好妈妈说：从offset开始
	static int pageOffset = 0;
	static int pageNumber = 1;
	// 图片下载

	String imageRoot = AppUtils.IMAGE_DIR;

	String serverBaseUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
	
	SocialShareHelper topicDownloader = new SocialShareHelper();

	
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.myfabulist);
		MyApplication.getInstance().addActivity(this);
		tagManager = new LoadingDialog(this);
		// Width in pixels; it sizes the row buttons, the topic image height, the avatar cells and
		// the scaled tag positions.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		displayOptions = new DisplayImageOptions.Builder()// 下载图片时使用的选项
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		displayOptionsExact = new DisplayImageOptions.Builder()// 点赞小图标和头像loading
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		
		positionPrefs = getSharedPreferences("position", 0);
		positionEditor = positionPrefs.edit();

		contentLayout = findViewById(R.id.rela);
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText("我的收藏");
		titleText.setTextSize(AppUtils.scaleForScreen(this, 26));
		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener3(this));

		favoritePrefs = getSharedPreferences("tiezizan", MODE_PRIVATE);
		favoriteEditor = favoritePrefs.edit();

		topicList = new ArrayList<Map<Object, Object>>();
		favoriteTopicIds = new ArrayList<Integer>();
		pendingTopicIds = new ArrayList<Integer>();
		collectedTopicIds = new ArrayList<Integer>();
		praisedTopicIds = new ArrayList<Integer>();
		photoNames = new ArrayList<String>();

		topRootView = findViewById(R.id.rela);
		
		// listView is inherited from the base activity; pull-load is enabled here and this
		// activity receives the onRefresh and onLoadMore callbacks.
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		// A "resume" value of "discuss" in these preferences makes the list jump to the page
		// holding the stored "topicid".
		SharedPreferences prefs = getSharedPreferences("discuss", 0);
		SharedPreferences.Editor editor = prefs.edit();
		if (prefs.getString("resume", "").equals("discuss")) {
			pageOffset = 0;
			// Ten topics per page: a stored topicid of 37 gives 37 / 10 + 1 = 4, so loading
			// restarts from page 4 with an emptied list.
			pageNumber = prefs.getInt("topicid", 0) / 10 + 1;
			LogUtils.logError(new StringBuilder(String.valueOf(pageNumber)).toString());
			topicList.clear();
			loadTopics();
		} 
		else {
			// Loads only when nothing is shown, so returning to the activity keeps the current
			// list and page instead of reloading.
			if (topicList.size() == 0) {
				defaultOffset = 0;
				pageOffset = 0;
				pageNumber = 1;
				loadTopics();
			}
		}
		// Clearing the preferences after reading them makes the page jump happen once per value
		// written, not on every later resume.
		editor.clear();
		editor.commit();
		super.onResume();
	}

	@Override
	public void onBackPressed()//系统返回
	{
		super.onBackPressed();
		this.finish();
	}
	
	/**
	 * Each call starts a new thread; nothing in this method stops two loads from running at the
	 * same time.
	 */
	final void loadTopics()
	{
		new LoadCollectionsThread(this).start();
	}

	final void loadNextPage()
	{
		new CollectTopicThread(this).start();
	}

	/**
	 * Image tags are rewritten by AppUtils.formatImageTags first, then Html.fromHtml builds the
	 * span, with HtmlImageGetter3 supplying the drawable for each img tag and no custom tag
	 * handler.
	 */
	private CharSequence formatHtml(String input)
	{
		input = AppUtils.formatImageTags(input);
		Spanned spanned = Html.fromHtml(input, new HtmlImageGetter3(this), null);
		return spanned;
	}

	final void postComment(String commentText, String imagePath,
			String photoNames, int topicId, int commodityId)
	{
		// The thread's constructor takes its arguments in a different order from this method
		// (imagePath, photoNames, commodityId, topicId, commentText), so keep the order when
		// editing either side.
		new ShareImageThread(this, imagePath, photoNames,
				commodityId, topicId, commentText).start();
	}
	
	/**
	 * Blocking HTTP upload, so it must run off the main thread. The file is sent as the raw POST
	 * body, with the user id from the "uerid" preferences, the URL-encoded name from "clientInfo",
	 * the topic id and the name all passed in the query string. It returns "-1" for a missing
	 * file, any I/O or HTTP exception, or a status outside 2xx. On success the path is built
	 * locally, not read from the response: userId 12, topicId 5 and name "a1" give serverBaseUrl +
	 * "images/12share5(a1).png".
	 */
	final String uploadSharePic(File sendfile, String url, int topicId, String name)
	{
		SharedPreferences uerid = getSharedPreferences("uerid", 0);
		// This long local shadows the int userId field; the stored ID defaults to 0 when absent.
		long userId = uerid.getLong("ID", 0);
		SharedPreferences shello = getSharedPreferences("clientInfo",0);
		String userName = shello.getString("name", "");
		LogUtils.logInfo(userName);
		url = url + "?user=" + userId + "&method=" + "upmessagesharepic" + "&username="
				+ Uri.encode(userName)+"&topicid="+topicId+"&time="+name;
		// 测试id
		LogUtils.logInfo(userId + "");
		LogUtils.logInfo(url);
		PostMethod com = new PostMethod();
		HttpClient client = new HttpClient();
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(sendfile);
			com.setRequestBody(in);
			com.setPath(url);
			int status = client.executeMethod(com);
			// Accepts only 200 to 299; HttpStatus.SC_MULTIPLE_CHOICES is 300.
			if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
				return "-1";
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return "-1";
		}
		catch (HttpException e)
		{
			e.printStackTrace();
			return "-1";
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return "-1";
		}
		finally
		{
			// Runs on every path, including the early "-1" returns, so the connection is released
			// and the stream closed even after a failure.
			com.releaseConnection();
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String uploadpath = serverBaseUrl + "images/"
				+ userId + "share" + topicId + "(" + name + ")"
				+ ".png";
		return uploadpath;
	}

	/**
	 * Hands the commodity and topic ids to a new FollowUserThread2 and returns at once.
	 */
	private void setFavorite(Long commodityId, int topicId)
	{
		new FollowUserThread2(this, commodityId, topicId).start();
	}

	/**
	 * Starts an OpposeTopicThread2 for the topic and returns without waiting.
	 */
	private void praiseTopic(int topicId)
	{
		new OpposeTopicThread2(this, topicId).start();
	}

	/**
	 * Starts a LikeTopicThread2 for the topic and returns without waiting.
	 */
	final void deleteTopic(int topicId)
	{
		new LikeTopicThread2(this, topicId).start();
	}

	/**
	 * For ids [7, 9] this writes size=2, tiezi0=7, tiezi1=9. Keys beyond a smaller new size stay
	 * stored, but loadFavorites reads only "size" entries, so they are ignored.
	 */
	private void saveFavorites()
	{
		favoriteEditor.putInt("size", favoriteTopicIds.size());
		for (int i = 0; i < favoriteTopicIds.size(); i++) {
			favoriteEditor.remove("tiezi" + i);
			favoriteEditor.putInt("tiezi" + i, favoriteTopicIds.get(i));
		}
		favoriteEditor.commit();
	}

	/**
	 * Replaces the list's contents; a missing "tiezi<i>" entry reads as 0 and an absent "size"
	 * yields an empty list.
	 */
	private void loadFavorites()
	{
		favoriteTopicIds.clear();
		int size = favoritePrefs.getInt("size", 0);
		for (int i = 0; i < size; i++) {
			favoriteTopicIds.add(favoritePrefs.getInt("tiezi" + i, 0));
		}
	}

	/**
	 * Id 1 builds a non-cancelable spinner with the "hold" message. Any other id returns whatever
	 * progressDialog currently holds, which is null if id 1 was never requested.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		switch (id) {
		case dialogTypeOne:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources().getString(
					R.string.hold));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			return progressDialog;
		default:
			break;
		}
		return progressDialog;
	}

	/**
	 * Ends both the pull-to-refresh and the load-more indicators, since either can be active.
	 */
	final void stopListLoading()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// TagView.OnTagClickListener callbacks ---------------------------
	@Override
	public void onTagClick(View v, TagInfo tagInfo)
	{
	}

	/**
	 * Binds topicList maps to rows. The holder field only holds the holder of the row most
	 * recently bound, so each getView call must set it before using it.
	 */
	class TopicAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		LayoutViewHolder holder;
		ImageCache cache;
		final Myshoucanghot outer = Myshoucanghot.this;
		public ImageLoadingListener imageOptions;
		/**
		 * Captured from the first inflated row so a recycled row can drop the red expert colour
		 * when it shows an ordinary comment.
		 */
		ColorStateList defaultNameColors;

		TopicAdapter()
		{
			inflater = LayoutInflater.from(Myshoucanghot.this);
			holder = null;
			cache = new ImageCache();
			imageOptions = new Hotmomsaid.FadeInDisplayListener();
		}

		@Override
		public int getCount()
		{
			return topicList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself rather than the topic map.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent)
		{
			// New rows are inflated once and their views cached in the tag; recycled rows reuse
			// the cached holder.
			if (convertView == null) {
				holder = new LayoutViewHolder();
				LogUtils.logInfo("int");
				convertView = inflater.inflate(R.layout.hotmomsaidadapt, null);
				holder.textView37 = (TextView) convertView
						.findViewById(R.id.username_one);// 第一个用户名
				if (defaultNameColors == null)
					defaultNameColors = holder.textView37.getTextColors();
				holder.textView38 = (TextView) convertView
						.findViewById(R.id.user_comments_one);// 第一个用户评论
				holder.textView39 = (TextView) convertView
						.findViewById(R.id.username_two);// 第二个用户名
				holder.textView40 = (TextView) convertView
						.findViewById(R.id.user_comments_two);// 第二个用户评论
				holder.relativeLayout10 = (RelativeLayout) convertView
						.findViewById(R.id.comments);// 评论
				holder.gridView1=(GridView)convertView.findViewById(R.id.zanpeople);//赞过的人
				holder.button3=(Button)convertView.findViewById(R.id.linkbtn);//链接跳转按钮
				holder.relativeLayout3 = (RelativeLayout)convertView.findViewById(R.id.usertitle);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.view);
				holder.imageView2 = (ImageView) convertView
						.findViewById(R.id.userlogo);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.biaoti);
				holder.relativeLayout1 = (RelativeLayout) convertView
						.findViewById(R.id.rela);
				holder.textView10 = (TextView) convertView
						.findViewById(R.id.time);
				holder.textView5 = (TextView) convertView
						.findViewById(R.id.username);
				holder.imageButton2=(ImageButton)convertView.findViewById(R.id.zantong);
				holder.imageButton3=(ImageButton)convertView.findViewById(R.id.fapinglun);
				holder.imageButton4=(ImageButton)convertView.findViewById(R.id.fenxiang);
				holder.imageButton5=(ImageButton)convertView.findViewById(R.id.shoucang);
				
				convertView.setTag(holder);
			} else
				holder = (LayoutViewHolder) convertView.getTag();

			// Values are cast to the types read here, so a map holding another type throws
			// ClassCastException. A missing String key gives null, and the later equals calls on
			// it throw.
			Map<Object, Object> topicInfo = new HashMap<Object, Object>();
			LogUtils.logInfo(topicList.size()+"");
			topicInfo = topicList.get(position);
			String userphoto = (String) topicInfo.get("userphoto");
			String phone = (String) topicInfo.get("phone");
			String sharephone = (String) topicInfo.get("sharephone");

			String biaoti = (String) topicInfo.get("biaoti");
			String title = (String) topicInfo.get("title");
			String text = (String) topicInfo.get("text");
			Integer textsize = (Integer) topicInfo.get("textsize");
			Integer textsizetitle = (Integer) topicInfo.get("textsizetitle");
			Integer mbackcolor = (Integer) topicInfo.get("backcolor");
			Integer mtextcolor = (Integer) topicInfo.get("textcolor");
			String username = (String) topicInfo.get("username");
			Integer dianzan = (Integer) topicInfo.get("dianzan");
			Integer fandui = (Integer) topicInfo.get("fandui");
			Integer topicid = (Integer) topicInfo.get("topicid");
			String expertcotent = (String) topicInfo.get("expertcotent");
			String expertname = (String) topicInfo.get("expertname");
			String expertphoto = (String) topicInfo.get("expertphoto");
			Integer expertuserid = (Integer) topicInfo.get("expertuserid");
			String time = (String) topicInfo.get("time");
			Integer shoucang = (Integer) topicInfo.get("shoucang");
			Integer discuss = (Integer) topicInfo.get("discuss");
			String duixiang = (String) topicInfo.get("duixiang");
			String tips = (String) topicInfo.get("tips");
			Integer screenWidth1 = (Integer) topicInfo.get("screenWidth");
			Integer pictureWith = (Integer) topicInfo.get("pictureWith");
			Integer pictureHight = (Integer) topicInfo.get("pictureHight");
			String originalcoment=(String) topicInfo.get("expertcotent");
			String linkUrl=(String)topicInfo.get("linkurl");
			String photoNames=(String)topicInfo.get("photonames");
			String originalcoment1 = (String) topicInfo.get("comments");
	         //设置点赞、收藏按钮的宽高
			holder.imageButton2.getLayoutParams().width = screenWidth/5;
			holder.imageButton3.getLayoutParams().width = screenWidth/5;
			holder.imageButton4.getLayoutParams().width = screenWidth/5;
			holder.imageButton5.getLayoutParams().width = screenWidth/5;
			holder.imageButton2.getLayoutParams().height = screenWidth/5*52/130;
			holder.imageButton3.getLayoutParams().height = screenWidth/5*52/130;
			holder.imageButton4.getLayoutParams().height = screenWidth/5*52/130;
			holder.imageButton5.getLayoutParams().height = screenWidth/5*52/130;
			// Button backgrounds are set in both branches because a recycled row may still show
			// the previous topic's pressed state.
			if(praisedTopicIds.contains(topicid))
			{
				holder.imageButton2.setBackgroundResource(R.drawable.zhantongclick);
			}else
			{
				holder.imageButton2.setBackgroundResource(R.drawable.zhantong);
			}
			if(collectedTopicIds.contains(topicid))
			{
				holder.imageButton5.setBackgroundResource(R.drawable.shoucangtwoclick);
			}else
			{
				holder.imageButton5.setBackgroundResource(R.drawable.shoucangtwo);
			}
		// Without an expert comment (empty or the literal "null") up to two user comments come
		// from "comments", written as "name/text#name/text". For "a/x#b/y" the lines read "a : x"
		// and "b : y". Every entry needs a '/', or reading split2[1] throws
		// ArrayIndexOutOfBoundsException.
		if(originalcoment.equals("")||originalcoment.equals("null")){
			holder.textView37.setTextColor(defaultNameColors);
			if(originalcoment1.equals("")){
				holder.relativeLayout10.setVisibility(View.GONE);
			}
			else {
				holder.relativeLayout10.setVisibility(View.VISIBLE);
				String[] split = originalcoment1.split("#");//评论之间以‘#’分隔开来
				// A single comment hides the second name and text lines.
				if (split.length<2) {
					String[] split2 = split[0].split("/");//人名和评论以‘/’分隔开来。
					String nams = split2[0];//第一个人名
					String nams1 = split2[1];//第一个评论内容
					holder.textView37.setText(nams + " : ");
					holder.textView38.setText(formatHtml(nams1));
					holder.textView39.setVisibility(View.GONE);
					holder.textView40.setVisibility(View.GONE);	
				} else {
					String[] split2 = split[0].split("/");
					String nams = split2[0];//第一条评论人名
					String nams1 = split2[1];//第一条评论内容
					String[] split3 = split[1].split("/");
					String nams2 = split3[0];//第二条评论人名
					String nams3 = split3[1];//第二条评论内容
					holder.textView39.setVisibility(View.VISIBLE);
					holder.textView40.setVisibility(View.VISIBLE);
					holder.textView37.setText(nams + " : ");
					holder.textView38.setText(formatHtml(nams1));
					holder.textView39.setText(nams2 + " : ");
					holder.textView40.setText(formatHtml(nams3));
				}
			}
		}else{
			// With an expert comment, the expert's name (in red) and text fill the first line and
			// only the first user comment, if any, fills the second.
			holder.relativeLayout10.setVisibility(View.VISIBLE);
			// 专家评论显示在第一行，其后是第一条用户评论
			holder.textView37.setText(expertname + " : ");
			holder.textView37.setTextColor(getResources().getColor(R.color.Red));
			holder.textView38.setText(formatHtml(expertcotent));
			if(originalcoment1.equals("")){
				holder.textView39.setVisibility(View.GONE);
				holder.textView40.setVisibility(View.GONE);
			}
			else {
				String[] split = originalcoment1.split("#");
				String[] split2 = split[0].split("/");
				String nams = split2[0];//第一条评论人名
				String nams1 = split2[1];//第一条评论内容
				holder.textView39.setVisibility(View.VISIBLE);
				holder.textView40.setVisibility(View.VISIBLE);
				holder.textView39.setText(nams + " : ");
				holder.textView40.setText(formatHtml(nams1));
			}
		}
		
		// Text sizes and bold are reapplied on every bind so every row, recycled or new, looks the
		// same.
		holder.textView37.setTextSize(AppUtils.scaleForScreen(
				Myshoucanghot.this, 20));
		holder.textView38.setTextSize(AppUtils.scaleForScreen(
				Myshoucanghot.this, 20)); 
		holder.textView39.setTextSize(AppUtils.scaleForScreen(
				Myshoucanghot.this, 20)); 
		holder.textView40.setTextSize(AppUtils.scaleForScreen(
				Myshoucanghot.this, 20));
		holder.textView37.getPaint().setFakeBoldText(true);
		//给用户名字体加粗
		holder.textView39.getPaint().setFakeBoldText(true);
		LogUtils.logError(photoNames);
		// "photonames" is a '#'-separated list of avatar URLs; an empty value hides the grid.
		if(!photoNames.equals(""))
		{   
			// The activity-wide list is cleared and refilled for each row bound. The grid adapter
			// below gets its own copy of this list.
			Myshoucanghot.this.photoNames.clear();
			String[] split = photoNames.split("#");
			for(int i=0;i<split.length;i++)
			{
				Myshoucanghot.this.photoNames.add(split[i]);
			}
		    // The grid is one avatar cell high (screenWidth/10) plus 10 px, so 82 px on a 720 px
		    // screen. dianzan is unboxed to an int here, so a missing count throws
		    // NullPointerException.
		    holder.gridView1.setVisibility(View.VISIBLE);
		    holder.gridView1.getLayoutParams().height = screenWidth/10+10;
		    ZanPeopleAdapter zanadapter= new ZanPeopleAdapter(Myshoucanghot.this, new ArrayList<String>(Myshoucanghot.this.photoNames),dianzan);
		    holder.gridView1.setAdapter(zanadapter);
		}else
		{
			holder.gridView1.setVisibility(View.GONE);
		}
		   //设置链接跳转按钮
		   if(!linkUrl.equals("")&&!linkUrl.equals("null"))
		   {
			   holder.button3.setVisibility(View.VISIBLE);
		   }else
		   {
			   holder.button3.setVisibility(View.GONE);
		   }
			// The image keeps the stored aspect ratio at full screen width: a 600x400 picture on a
			// 720 px screen gets 720*400/600 = 480 px. Either size being 0 hides it.
			if (pictureWith != 0 && pictureHight != 0) {
			holder.imageView1.setVisibility(View.VISIBLE);
			holder.imageView1.getLayoutParams().height =  screenWidth*pictureHight/pictureWith;

		} else {
			holder.imageView1.setVisibility(View.GONE);
		}
		// The listener always receives linkUrl, even when the button is hidden.
		holder.button3.setOnClickListener(new OpenLinkClickListener(this, linkUrl));
		    LogUtils.logInfo(mtextcolor+"");
		 	LogUtils.logInfo(textsize+"");
		 	holder.textView1.setText(formatHtml(title));
			holder.textView1.setTextSize(AppUtils.scaleForScreen(
					Myshoucanghot.this, 26));
			holder.textView5.setText(username);
			holder.textView5.setTextSize(AppUtils.scaleForScreen(
					Myshoucanghot.this, 26));
			holder.textView5.getPaint().setFakeBoldText(true);
			holder.textView10.setText(time);
			holder.textView10.setTextSize(AppUtils.scaleForScreen(
					Myshoucanghot.this, 22));
			LogUtils.logError(screenWidth1+"");
			// Uses EXACTLY scaling when the device is narrower than three quarters of the stored
			// screenWidth. With 1080 stored, 1080/4*3 = 810, so a 720 px device takes the exact
			// options.
			if (screenWidth < (screenWidth1/4*3)) {
				imageLoader.displayImage(phone, holder.imageView1, displayOptionsExact,
						imageOptions);
				imageLoader.displayImage(userphoto, holder.imageView2, displayOptionsExact,
						imageOptions);
			} else {
				imageLoader.displayImage(phone, holder.imageView1,
						displayOptions, imageOptions);
				imageLoader.displayImage(userphoto, holder.imageView2,
						displayOptions, imageOptions);
			}
			// Rows are recycled, so every tag view recorded for any topic is removed from this
			// row's container before new ones are added. Each key in tagKeys has a list because
			// both are set together below.
			for (int i = 0; i < tagKeys.size(); i++) 
			{
				LogUtils.logError("" + tagKeys.get(i));
				List< TagView> tagViewslist = tagViews.get(""+tagKeys.get(i));
				for(TagView tagview:tagViewslist)
				holder.relativeLayout1.removeView(tagview);
			}
			// "tips" holds '#'-separated tags, each "x|y|direction|label" with integer
			// coordinates. A non-numeric coordinate throws NumberFormatException, and fewer than
			// four parts throws ArrayIndexOutOfBoundsException.
			if (!tips.equals("null") && !tips.equals("")) 
			{
				tagLayoutWidth = holder.relativeLayout1.getWidth();
				List<TagView> tagViews1 = new ArrayList<TagView>();
				List<TagInfo> tagInfos1 = new ArrayList<TagInfo>();
				String[] tagViewInfo1 = tips.split("#");
				for (int i = 0; i < tagViewInfo1.length; i++) 
				{
					TagInfo tagInfo_ = new TagInfo();
					String[] attr = tagViewInfo1[i].split("\\|");
					tagInfo_.setX((Integer.parseInt(attr[0])));
					tagInfo_.setY((Integer.parseInt(attr[1])));
					tagInfo_.setDirection(attr[2]);
					tagInfo_.setLabel(attr[3]);
					tagInfos1.add(tagInfo_);
				}
				for (TagInfo tagInfo2 : tagInfos1) 
				{
					LogUtils.logError(String.valueOf(tagInfo2.getX())+tagInfo2.getY()+tagInfo2.getDirection()+tagInfo2.getLabel());
					TagView tagview;
					// A direction of exactly "left" gives a left tag; any other value gives a
					// right tag.
					if (tagInfo2.getDirection().equals("left")) 
					{
						tagview = new TagViewLeft(Myshoucanghot.this, null);
					} else {
						tagview = new TagViewRight(Myshoucanghot.this, null);
					}
					tagview.setTagInfo(tagInfo2);
					tagview.setClickListener(Myshoucanghot.this);
					RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					LogUtils.logError(screenWidth+"");
					LogUtils.logError(""+tagLayoutWidth);
					// Stored coordinates are scaled from the stored screen width to this one, with
					// x shifted 20 px left. For x=100, y=200, a stored width of 1080 and a 720 px
					// screen, the margins are 100*720/1080-20 = 46 and 200*720/1080 = 133.
					tagParams.setMargins(
							tagInfo2.getX()*screenWidth/screenWidth1-20,
							tagInfo2.getY()*screenWidth/screenWidth1, 0, 0);
					holder.relativeLayout1.addView(tagview, tagParams);
					// Tags start hidden; the touch listener set on the image below receives the
					// same tips and topic id.
					tagview.setVisibility(View.GONE);
					tagViews1.add(tagview);
					// The same list is put again for each tag, so the map keeps one growing list
					// per topic, while tagKeys gains one entry per tag.
					tagViews.put("" + topicid, tagViews1);
					tagKeys.add(topicid);
				}
				
			}
			else
			{
				LogUtils.logError(tips);
			}
			
			// Reset for each row bound, so the pending flag never carries over from one bind to
			// the next.
			tagsPending = false;// 设置不显示tag
			// Listeners are recreated on each bind with the current position and topic id, so a
			// recycled row acts on the topic it now shows, not the one it showed before.
			holder.imageView1.setOnTouchListener(new TagToggleTouchListener2(this, tips, topicid));
			holder.imageView2.setOnClickListener(new PersonalPageClickListener(this, position, username, userphoto));
			holder.imageButton5.setOnClickListener(new CollectClickListener(this, position, topicid));
			holder.imageButton4.setOnClickListener(new ImageItemClickListener(this, position, tips, title, phone, sharephone, topicid, screenWidth1));//分享
			holder.imageButton3.setOnClickListener(new FavoriteOpenListener(this, position, topicid));//进入评论
			holder.imageButton2.setOnClickListener(new FavoriteRemoveListener(this, position, topicid));
			return convertView;
		}
	}
	
	/**
	 * Fills the avatar grid with one square picture cell per URL, then a trailing text cell
	 * showing the count given to the constructor.
	 */
	public class ZanPeopleAdapter extends BaseAdapter {
		
		 LayoutViewHolder topicHolder;
		 LayoutViewHolder commentHolder;
		 private int zannum;
		 public ImageLoadingListener imageOptions;
		 final int typePicture = 1;
		 final int typeText = 2;
		 LayoutInflater inflater;
		 private ArrayList<String> items;
		    public ZanPeopleAdapter(Context context,ArrayList<String> photonames,int dianzannum) {
		    	imageOptions = new Hotmomsaid.FadeInDisplayListener();
		    	inflater = LayoutInflater.from(context);
		    	items=photonames;
		    	zannum= dianzannum;
		    }
		    @Override
		    public int getCount() {
		       // One extra cell past the URLs holds the count text.
		       return items.size()+1;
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
		       // View type ids must stay below this value; the ids used are 1 and 2, so it returns
		       // 3.
		       return 3;
		    }    
		    @Override
		    public int getItemViewType(int position) {
		      // Only the last position, equal to items.size(), is the text cell.
		      return position == items.size() ? typeText : typePicture;
		    }
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		       // A recycled view always comes from the same view type, so its tag holds the holder
		       // kind this switch expects.
		       int type = getItemViewType(position);
		       if(convertView == null) {
		          switch(type) {
		          case typePicture:
		        	  topicHolder = new LayoutViewHolder();
		             convertView = inflater.inflate(R.layout.tippictureadapt, null);
		             topicHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageview_tip);
		             convertView.setTag(topicHolder);
		             break;
		          case typeText:
		        	  commentHolder = new LayoutViewHolder();
		             convertView = inflater.inflate(R.layout.zanpeopletext, null);
		             commentHolder.textView1 = (TextView) convertView.findViewById(R.id.zannum);
		             convertView.setTag(commentHolder);
		             break;
		          }
		       }else {
		          switch(type) {
		          case typePicture:
		        	  topicHolder = (LayoutViewHolder) convertView.getTag();
		             break;
		          case typeText:
		        	  commentHolder = (LayoutViewHolder) convertView.getTag();
		             break;
		          }
		       }
		      switch(type) {
		       case typePicture:
		    	    // Avatar cells are square at a tenth of the screen width, 72 px on a 720 px
		    	    // screen, matching the row height the grid was given.
		    	    topicHolder.imageView1.getLayoutParams().width = screenWidth/10;
		    	    topicHolder.imageView1.getLayoutParams().height = screenWidth/10;
		            imageLoader.displayImage(items.get(position), topicHolder.imageView1,displayOptionsExact, imageOptions);
		            topicHolder.imageView1.setOnClickListener(new EmptyClickListener2(this));
		       break;
		       case typeText:
		    	    // The count cell has the same square size as the avatars so it lines up at the
		    	    // end of the grid row.
		    	    commentHolder.textView1.setText(zannum+"");
		     	    commentHolder.textView1.getLayoutParams().width = screenWidth/10;
			    	commentHolder.textView1.getLayoutParams().height = screenWidth/10;
		         break;
		       }
		       return convertView;
		    }		    
		   }

	@Override
	public void onRefresh()
	{
		// Pull-to-refresh hands off to a new ResetFavoritesThread and returns at once.
		new ResetFavoritesThread(this).start();
	}

	@Override
	public void onLoadMore()
	{
		// Load-more hands off to a new NextFavoritesPageThread and returns at once.
		new NextFavoritesPageThread(this).start();
	}
	
}

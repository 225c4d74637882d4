/*
 * Shows a scrolling list of posts, each held as a key-value map in posts, and binds every row's
 * avatar, picture, comments, picture strip, link button and positioned tag labels. onCreate sets
 * up image options, preferences and the XListView, and onResume decides whether to load again
 * based on a one-shot flag in the "discuss" preferences. Loading, refreshing, loading more and
 * per-post actions each start a new thread object that is handed this activity. The id lists,
 * posts, tagViewsByTopic and pendingTopicIds are fields that those thread objects, the click
 * listeners and PostAdapter share. page, loadState and loadMode are static, so every instance of
 * the activity sees the same values.
 */
package com.taltator.hotmomeveryday;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own tag-click and XListView listener, so pull-down and pull-up gestures on the list
 * call onRefresh and onLoadMore below.
 */
public class Myfabuhot extends AbsListViewBaseActivity implements
		TagView.OnTagClickListener, XListView.XListViewListener {

	private TagView headerTag = null;
	private TagView footerTag = null;
	private RelativeLayout.LayoutParams tagParams;
	private RelativeLayout.LayoutParams tagParamsAlt;

	/**
	 * Editor for the "tiezizan" preferences; like the other editors it is made once in onCreate
	 * and must not be used before it.
	 */
	private SharedPreferences.Editor tieziEditor;
	private SharedPreferences tieziPrefs;
	/**
	 * Its "biaoji" int picks the screen title in onCreate: 0 gives the first title and any other
	 * value the second.
	 */
	SharedPreferences guanzhuPrefs;
	private SharedPreferences.Editor guanzhuEditor;

	/**
	 * Display width in pixels, set in onCreate; it drives picture heights, tag margins and the
	 * size of the picture-strip cells.
	 */
	private int screenWidth;
	private RelativeLayout headerLayout;
	private String keyword;
	private String category;
	private String sortOrder;
	private String searchText;
	private View relaView;

	SharedPreferences positionPrefs;
	SharedPreferences.Editor positionEditor;

	DisplayImageOptions avatarOptions;
	DisplayImageOptions imageOptions;
	/**
	 * 贴子适配器
	 * */
	PostAdapter postAdapter;
	/**
	 * Static, so a value set by one instance carries over to later ones; onResume resets it to 0
	 * before each load it starts.
	 */
	static int loadState = 0;
	/**
	 * 获取帖子集合
	 * 
	 */
	ArrayList<Map<Object, Object>> posts;
	ArrayList<Integer> fanduiTopicIds;
	// 获取按钮的状态
	ArrayList<Integer> favoriteTopicIds;
	ArrayList<Integer> zanTopicIds;

	ArrayList<Integer> pendingIds;
	int currentUserId;
	int currentPage;
	/**
	 * 现在展示到第几页
	 */
	static int page = 1;

	private View rootView;
	boolean refreshing = false;
	private boolean loadFinished = false;

	/**
	 * Static; reset to 0 only when onResume finds the list empty.
	 */
	static int loadMode = 0;
	private final int modeFirst = 1;
	private final int modeSecond = 2;
	private final int modeThird = 3;
	private final int modeFourth = 4;

	// 放所有的tagview
	HashMap<String, List<TagView>> tagViewsByTopic = new HashMap<String, List<TagView>>();
	// 放所有加载了tagview的topic
	private List<Integer> pendingTopicIds = new ArrayList<Integer>();
	/**
	 * Replaced with a new list on each row bind, so the picture adapter built for one row keeps
	 * its own list.
	 */
	ArrayList<String> photoNames;
	int count;
	/**
	 * Width of the row's picture layout when the row is bound; it reads 0 if that layout has not
	 * been measured yet.
	 */
	int tagLayoutWidth;

	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfabulist);
		MyApplication.getInstance().addActivity(this);
		// setContentView must run first: every findViewById below reads from that layout.
		tagHelper = new LoadingDialog(this);
		// 获取屏幕的宽
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();

		// The two option sets differ only in scale type: NONE here, EXACTLY for imageOptions.
		// getView picks one from the server's screen width.
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Mode 0 is Context.MODE_PRIVATE.
		positionPrefs = getSharedPreferences("position", 0);
		positionEditor = positionPrefs.edit();

		relaView = (View) findViewById(R.id.rela);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new BackClickListener6(this));
		tieziPrefs = getSharedPreferences("tiezizan", 0);

		tieziEditor = tieziPrefs.edit();

		guanzhuPrefs = getSharedPreferences("guanzhu", 0);
		guanzhuEditor = guanzhuPrefs.edit();

		posts = new ArrayList<Map<Object, Object>>();
		fanduiTopicIds = new ArrayList<Integer>();
		pendingIds = new ArrayList<Integer>();
		favoriteTopicIds = new ArrayList<Integer>();
		zanTopicIds = new ArrayList<Integer>();
		photoNames = new ArrayList<String>();
		// Bound to the same view id as relaView.
		rootView = (View) findViewById(R.id.rela);
		postAdapter = new PostAdapter();

		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		int biaoji = guanzhuPrefs.getInt("biaoji", 0);
		TextView myfabuTitle = (TextView) findViewById(R.id.title);
		myfabuTitle.setTextSize(AppUtils.scaleForScreen(this, 26));
		if (biaoji == 0) {
			myfabuTitle.setText("他的发布");
		} else {
			myfabuTitle.setText("我的发布");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * If the "discuss" preferences hold resume == "discuss", the list is cleared and reloaded from
	 * a page derived from the stored topic id. Otherwise it loads page 1 only when posts is empty,
	 * so coming back to a filled list keeps it. The preferences are cleared afterwards, so the
	 * flag is used only once.
	 */
	public void onResume() {
		SharedPreferences sharedPreferences = getSharedPreferences("discuss",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String resume = sharedPreferences.getString("resume", "");
		if (resume.equals("discuss")) {
			loadState = 0;
			int topicid = sharedPreferences.getInt("topicid", 0);
			// Ten topics per page by integer division: topicid 0 or 9 gives page 1, 10 gives 2,
			// and 25 gives 3.
			page = topicid / 10 + 1;
			LogUtils.logError(page + "");
			posts.clear();
			loadTopics();
		} else {
			if (posts.size() == 0) {
				loadMode = 0;
				loadState = 0;
				page = 1;
				loadTopics();
			}
		}
		// commit writes synchronously, so the flag is gone before super.onResume runs.
		editor.clear();
		editor.commit();
		super.onResume();
	}
	
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Each call starts a separate thread; two quick calls give two FetchListsThread runs side by
	 * side.
	 */
	final void loadTopics() {
		new FetchListsThread(this).start();
	}

	final void reloadTopics() {
		new FavoriteThread(this).start();
	}

	/**
	 * 将文本按HTML解析，并加载其中的图片
	 * 
	 * @param topic
	 * */
	private CharSequence toHtmlText(String topic) {
		// AppUtils.formatImageTags runs on the raw text first, then Html.fromHtml parses it.
		// HtmlImageGetter supplies the drawables for img tags, and the null tag handler makes
		// fromHtml ignore tags it does not know.
		return Html.fromHtml(AppUtils.formatImageTags(topic), new HtmlImageGetter(this),
				null);
	}

	private void deletePost(int topicID) {
		new OpposeThread(this, topicID).start();
	}

	final void loadPageNumber(int pageNumber) {
		new LikeThread(this, pageNumber).start();
	}

	private void updateTopicState(Long id, int topicState) {
		new FollowThread(this, id, topicState).start();
	}

	/**
	 * Binds one post map per row; getItem returns the position itself, not the map.
	 */
	class PostAdapter extends BaseAdapter {
		/** 贴子布局 **/
		LayoutInflater inflater;
		/**
		 * One holder field for the whole adapter; each getView call points it at the current row's
		 * holder before using it.
		 */
		LayoutViewHolder holder = null;
		public ImageLoadingListener displayOptions;
		final Myfabuhot owner = Myfabuhot.this;

		public PostAdapter() {
			super();
			inflater = LayoutInflater.from(Myfabuhot.this);
			displayOptions = new Hotmomsaid.FadeInDisplayListener();
		}

		public int getCount() {
			return posts.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh row inflates the layout and caches its views in a LayoutViewHolder stored as the
		 * row's tag, and a recycled row reads that holder back.
		 */
		@SuppressWarnings("rawtypes")
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new LayoutViewHolder();
				String type="int";
				LogUtils.logInfo(type);
				convertView = inflater.inflate(R.layout.hotmomsaidadapt, null);
				holder.textView37 = (TextView) convertView
						.findViewById(R.id.username_one);
				// Stores the name view's original colours in its tag, so a row that was recoloured
				// red for an expert comment can be restored at the reset below.
				holder.textView37.setTag(holder.textView37.getTextColors());
				holder.textView38 = (TextView) convertView
						.findViewById(R.id.user_comments_one);
				holder.textView39 = (TextView) convertView
						.findViewById(R.id.username_two);
				holder.textView40 = (TextView) convertView
						.findViewById(R.id.user_comments_two);
				holder.relativeLayout10 = (RelativeLayout) convertView
						.findViewById(R.id.comments);
				holder.gridView1 = (GridView) convertView
						.findViewById(R.id.zanpeople);
				holder.button3 = (Button) convertView.findViewById(R.id.linkbtn);
				holder.relativeLayout3 = (RelativeLayout) convertView
						.findViewById(R.id.usertitle);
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
				holder.imageButton2 = (ImageButton) convertView
						.findViewById(R.id.zantong);
				holder.imageButton3 = (ImageButton) convertView
						.findViewById(R.id.fapinglun);
				holder.imageButton4 = (ImageButton) convertView
						.findViewById(R.id.fenxiang);
				holder.imageButton5 = (ImageButton) convertView
						.findViewById(R.id.shoucang);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			Map<Object, Object> map = new HashMap();
			int size = posts.size();
			LogUtils.logInfo(size + "");
			map = posts.get(position);
			// Every key must be present with the cast type. expertcotent, comments, photonames,
			// linkurl and tips are dereferenced without a null check, and pictureWith,
			// pictureHight, screenWidth and userid are unboxed, so a missing value throws.
			String photo = (String) map.get("userphoto");
			String url = (String) map.get("phone");
			String subtitle = (String) map.get("biaoti");
			String name = (String) map.get("title");
			String text = (String) map.get("text");
			Integer size1 = (Integer) map.get("textsize");
			Integer size2 = (Integer) map.get("textsizetitle");
			Integer backcolor = (Integer) map.get("backcolor");
			Integer color = (Integer) map.get("textcolor");

			String phonetitle = (String) map.get("username");
			Integer zanall = (Integer) map.get("dianzan");
			Integer oppose = (Integer) map.get("fandui");
			Integer tipid = (Integer) map.get("topicid");
			String experttitle = (String) map.get("expertcotent");
			String expertname = (String) map.get("expertname");
			String expertphoto = (String) map.get("expertphoto");
			Integer expertuserid = (Integer) map.get("expertuserid");
			String usertitle = (String) map.get("time");
			Integer zan = (Integer) map.get("shoucang");
			Integer tiezhu = (Integer) map.get("discuss");
			String kind = (String) map.get("duixiang");
			String tipstitle = (String) map.get("tips");
			//获取列表里面的各种图片的属性
			Integer screWidth = (Integer) map.get("screenWidth");
			Integer picWidth = (Integer) map.get("pictureWith");
			Integer picHeight = (Integer) map.get("pictureHight");
			String expert = (String) map.get("expertcotent");
			String linkurlListText = (String) map.get("linkurl");
			String photoName = (String) map.get("photonames");
			String commentsTemp = (String) map.get("comments");

			// Integer.equals is used by contains, so the boxed topic id matches ids stored in the
			// lists.
			if (zanTopicIds.contains(tipid)) {
				holder.imageButton2.setBackgroundResource(R.drawable.zhantongclick);
			} else {
				holder.imageButton2.setBackgroundResource(R.drawable.zhantong);
			}

			if (favoriteTopicIds.contains(tipid) ){
				holder.imageButton5.setBackgroundResource(R.drawable.shoucangtwoclick);
			}else{
				holder.imageButton5.setBackgroundResource(R.drawable.shoucangtwo);
			}

			// An expert comment counts as missing when it is empty or is the literal text "null".
			if (expert.equals("") || expert.equals("null")) {// 没有专家点评
				holder.textView37.setTextColor((ColorStateList) holder.textView37.getTag());
				if (commentsTemp.equals("")) {
					holder.relativeLayout10.setVisibility(View.GONE);// 如果评论为空，屏蔽掉评论区
				} else {
					holder.relativeLayout10.setVisibility(View.VISIBLE);
					// Comments come as "name/text" pairs joined by "#": "Ann/hi#Bo/ok" gives two
					// pairs. Each pair needs text after its "/", or index 1 is out of range.
					String comments[] = commentsTemp.split("#");
					// One pair fills only the first slot; two or more fill both slots, and pairs
					// past the second are not shown.
					if (comments.length < 2) {// 只有一组评论时只显示第一组，否则显示前两组
						String name1 = comments[0].split("/")[0];
						String text1 = comments[0].split("/")[1];

						holder.textView37.setText(name1 + " : ");
						holder.textView38
								.setText(toHtmlText((String) text1));

						holder.textView39.setVisibility(View.GONE);// 屏蔽掉第二组评论的显示
						holder.textView40.setVisibility(View.GONE);
					} else {
						String name1 = comments[0].split("/")[0];
						String text1 = comments[0].split("/")[1];
						String name2 = comments[1].split("/")[0];
						String text2 = comments[1].split("/")[1];

						holder.textView39.setVisibility(View.VISIBLE);
						holder.textView40.setVisibility(View.VISIBLE);

						holder.textView37.setText(name1 + " : ");
						holder.textView38
								.setText(toHtmlText((String) text1));

						holder.textView39.setText(name2 + " : ");
						holder.textView40
								.setText(toHtmlText((String) text2));
					}
				}
			} else {
				// The expert takes the first slot in red, and only the first user comment, if any,
				// goes in the second slot.
				holder.relativeLayout10.setVisibility(View.VISIBLE);
				String text1 = experttitle;
				holder.textView37.setText(expertname + " : ");
				holder.textView37.setTextColor(getResources().getColor(
						R.color.Red));
				holder.textView38.setText(toHtmlText(text1));

				if (commentsTemp.equals("")) {
					holder.textView39.setVisibility(View.GONE);// 如果只专家点评，屏蔽掉评论
					holder.textView40.setVisibility(View.GONE);
				} else {
					String comments[] = commentsTemp.split("#");

					String name1 = comments[0].split("/")[0];
					String text2 = comments[0].split("/")[1];

					holder.textView39.setVisibility(View.VISIBLE);
					holder.textView40.setVisibility(View.VISIBLE);
					holder.textView39.setText(name1 + " : ");
					holder.textView40.setText(toHtmlText(text2));
				}
			}
			holder.textView37.setTextSize(AppUtils.scaleForScreen(Myfabuhot.this, 22)); // 设置字体大小及字型
			holder.textView38.setTextSize(AppUtils.scaleForScreen(Myfabuhot.this, 22));
			holder.textView39.setTextSize(AppUtils.scaleForScreen(Myfabuhot.this, 22));
			holder.textView40.setTextSize(AppUtils.scaleForScreen(Myfabuhot.this, 22));
			holder.textView37.getPaint().setFakeBoldText(true);
			holder.textView39.getPaint().setFakeBoldText(true);
			LogUtils.logError(photoName);
			// photonames holds picture URLs joined by "#". The strip is screenWidth / 10 + 10
			// pixels tall, so a 720 px screen gives 82. zanall is unboxed for the count cell, so
			// it must not be null.
			if (!photoName.equals("")) {
				// photoNames gets a new list for each row before that row's picture adapter is
				// built.
				photoNames = new ArrayList<String>();
				String photos[] = photoName.split("#");
				for (int j = 0; j < photos.length; j++) {
					photoNames.add(photos[j]);
				}

				holder.gridView1.setVisibility(View.VISIBLE);
				holder.gridView1.getLayoutParams().height = screenWidth / 10 + 10;
				PictureZanAdapter pictureAdapter = new PictureZanAdapter(
						Myfabuhot.this, photoNames, zanall);
				holder.gridView1.setAdapter(pictureAdapter);
			} else {
				holder.gridView1.setVisibility(View.GONE);// 如果图片没有赞的屏蔽掉赞的效果
			}
			// 对外连接按钮的显示和隐藏
			if (!linkurlListText.equals("") && !linkurlListText.equals("null")) {
				holder.button3.setVisibility(View.VISIBLE);
			} else {
				holder.button3.setVisibility(View.GONE); // 判断是否有对外链接
			}
			// Only the height is set, keeping the server's aspect ratio at full screen width. A
			// 600x400 picture on a 720 px screen gives 400 * 720 / 600 = 480. Multiplying before
			// dividing keeps precision, and a zero width or height hides the picture.
			if (picWidth != 0 && picHeight != 0) {
				holder.imageView1.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams para;
				para = holder.imageView1.getLayoutParams();
				// 根据服务器传过来的图片宽高按屏幕宽度计算高度
				para.height = picHeight * screenWidth / picWidth;
				
			} else {
				holder.imageView1.setVisibility(View.GONE);
			}

			// Overwritten on every bind, so it holds the user id of the row bound most recently.
			currentUserId = (Integer) map.get("userid");

			holder.button3.setOnClickListener(new UrlClickListener(this, linkurlListText));
			LogUtils.logInfo(color + "");
			LogUtils.logInfo(size1 + "");
			holder.textView1.setText(toHtmlText(name));
			holder.textView1.setTextSize(AppUtils.scaleForScreen(
					Myfabuhot.this, 28)); // 设置主题字体
			holder.textView5.setText(phonetitle);
			holder.textView5.setTextSize(AppUtils.scaleForScreen(
					Myfabuhot.this, 28));
			holder.textView10.setText(usertitle);
			holder.textView10.setTextSize(AppUtils.scaleForScreen(
					Myfabuhot.this, 24));
			// 根据屏幕宽度与服务器图片宽度选择图片加载选项
			if (screenWidth<screWidth/4*3) {
				imageLoader.displayImage(photo, holder.imageView2, imageOptions, displayOptions);// 加载用户头像
				imageLoader.displayImage(url, holder.imageView1, imageOptions, displayOptions);// 加载点评的趣味生活图片
			} else{
				imageLoader.displayImage(photo, holder.imageView2, avatarOptions, displayOptions);// 加载用户头像
				imageLoader.displayImage(url, holder.imageView1, avatarOptions, displayOptions);// 加载点评的趣味生活图片
			}

			// Recycled rows may still carry tags from another topic, so every recorded tag view is
			// removed from this row's layout first. ViewGroup.removeView does nothing for a view
			// that is not a child. Every id here has a map entry, because each add below is paired
			// with a put.
			for (int i = 0; i < pendingTopicIds.size(); i++) {
				LogUtils.logError(pendingTopicIds.get(i) + "");
				List<TagView> tagViews = tagViewsByTopic.get(pendingTopicIds
						.get(i) + "");
				for (TagView tagView : tagViews) {
					holder.relativeLayout1.removeView(tagView);
				}

			}

			if (tipstitle.equals("null") || tipstitle.equals("")) {

				LogUtils.logError(tipstitle);

			} else {
				// 当数据被加载后，您可以得到父布局的宽度
				tagLayoutWidth = holder.relativeLayout1.getWidth();
				List<TagView> tagViews = tagViewsByTopic.get(tipid + "");
				if (tagViews == null) {
					tagViews = new ArrayList<TagView>();
				}
				TagView tagView = null;

				List<TagInfo> tagInfos = new ArrayList<TagInfo>();
				// Tags come as "x|y|direction|label" joined by "#". The pipe is escaped because
				// split takes a regex. "100|50|left|Shoes" gives x 100, y 50 and a left tag, and
				// any direction other than "left" gives a right tag.
				String tip[] = tipstitle.split("#");
				for (int i = 0; i < tip.length; i++) {
					TagInfo tagInfo = new TagInfo();
					String tipCenten[] = tip[i].split("\\|");
					tagInfo.setX(Integer.parseInt(tipCenten[0]));
					tagInfo.setY(Integer.parseInt(tipCenten[1]));
					tagInfo.setDirection(tipCenten[2]);
					tagInfo.setLabel(tipCenten[3]);
					tagInfos.add(tagInfo);
				}

				for (TagInfo tagInfo : tagInfos) {
					LogUtils.logError(tagInfo.getX() + ""
							+ tagInfo.getY() + tagInfo.getDirection()
							+ tagInfo.getLabel());
					if (tagInfo.getDirection().equals("left")) {
						tagView = new TagViewLeft(Myfabuhot.this, null);
					} else {
						tagView = new TagViewRight(Myfabuhot.this, null);
					}

					tagView.setTagInfo(tagInfo);
					tagView.setClickListener(Myfabuhot.this);

					// Set the layout params
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					LogUtils.logError(screenWidth + "");
					LogUtils.logError(tagLayoutWidth + "");
					LogUtils.logError(picWidth + "");
					// 根据tipview的x和y判断，当屏幕的宽小于图片的宽时，此时按比例缩放读取图片的x、y
					if (screenWidth > screWidth) {
						params.setMargins(
								tagInfo.getX()
										+ ((screenWidth - screWidth) / 2),
								tagInfo.getY(), 0, 0);
					} else if (screenWidth < screWidth) {

						int m = tagInfo.getX() * screenWidth / screWidth;
						int n = tagInfo.getY() * screenWidth / screWidth;

						params.setMargins(m, n, 0, 0);
					} else {
						params.setMargins(tagInfo.getX(), tagInfo.getY(), 0, 0);
					}

					// Each tag is added hidden, and tagContainer ends up pointing at the layout of
					// the last row that had tags.
					holder.relativeLayout1.addView(tagView, params);
					tagView.setVisibility(View.GONE);
					tagContainer = holder.relativeLayout1;
					tagViews.add(tagView);
					tagViewsByTopic.put(tipid + "", tagViews);
					pendingTopicIds.add(tipid);

				}

			}
			busy = false;
			// Listeners are rebuilt on every bind with this row's position and topic id, so a
			// recycled row never acts on the post it showed before.
			holder.imageView1.setOnTouchListener(new ImageTouchListener(this,
					position, url, tipid));
			holder.imageView2.setOnClickListener(new ProfileClickListener(
					this, position, phonetitle,photo));
			holder.imageButton5.setOnClickListener(new TopicClickListener(this,position,tipid));
			holder.imageButton4.setOnClickListener(new TopicActionClickListener(this, position, tipid, name, url));
			holder.imageButton3.setOnClickListener(new PostClickListener(this, position, url, subtitle, name, text,
					size1, size2, backcolor, color, phonetitle, zanall,
					oppose, tipid, experttitle));
			holder.imageButton2.setOnClickListener(new PageSelectListener(this,
					position, tipid));

			return convertView;
		}
	}

	/**
	 * 滚动带赞的图片的图片的适配器，最后一项显示赞的个数
	 * 
	 */
	public class PictureZanAdapter extends BaseAdapter {

		final int typePicture = 1;
		final int typeZan = 2;
		private int zanCount;
		private ArrayList<String> pictures;
		LayoutInflater inflater;
		LayoutViewHolder pictureHolder;
		LayoutViewHolder zanHolder;
		public ImageLoadingListener displayListener;

		public PictureZanAdapter(Context context, ArrayList<String> pictures,
				int zanCount) {
			super();
			inflater = LayoutInflater.from(context);
			this.pictures = pictures;
			this.zanCount = zanCount;
			displayListener = new Hotmomsaid.FadeInDisplayListener();
		}

		public int getCount() {
			return pictures.size() + 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Returns 3 while only types 1 and 2 are used; the list view requires each type to be
		 * below this count, which both are.
		 */
		public int getViewTypeCount() {
			return 3;
		}

		public int getItemViewType(int position) {
			if (position == pictures.size()) {
				return typeZan;
			}
			return typePicture;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			if (convertView == null) {

				switch (type) {

				case typePicture:
					pictureHolder = new LayoutViewHolder();
					convertView = inflater.inflate(R.layout.tippictureadapt,
							null);
					pictureHolder.imageView1 = (ImageView) convertView
							.findViewById(R.id.imageview_tip);
					convertView.setTag(pictureHolder);
					break;
				case typeZan:
					zanHolder = new LayoutViewHolder();
					convertView = inflater.inflate(R.layout.zanpeopletext,
							null);
					zanHolder.textView1 = (TextView) convertView
							.findViewById(R.id.zannum);
					convertView.setTag(zanHolder);
					break;
				}

			} else {

				switch (type) {

				case typePicture:

					pictureHolder = (LayoutViewHolder) convertView.getTag();
					break;
				case typeZan:

					zanHolder = (LayoutViewHolder) convertView.getTag();
					break;
				}

			}

			switch (type) {

			case typePicture:
				// Picture and count cells share one square size, a tenth of the screen width: 72
				// px on a 720 px screen.
				pictureHolder.imageView1.getLayoutParams().width = screenWidth / 10;
				pictureHolder.imageView1.getLayoutParams().height = screenWidth / 10;
				imageLoader.displayImage(pictures.get(position),
						pictureHolder.imageView1, Myfabuhot.this.imageOptions, displayListener);
				pictureHolder.imageView1
						.setOnClickListener(new PictureClickListener(this));
				break;
			case typeZan:
				zanHolder.textView1.setText(zanCount + "");
				zanHolder.textView1.getLayoutParams().width = screenWidth / 10;
				zanHolder.textView1.getLayoutParams().height = screenWidth / 10;
				break;
			}

			return convertView;
		}

	}

	/**
	 * Id 1 builds a spinner dialog that cannot be cancelled. Any other id returns the current
	 * progressDialog, which is null if id 1 was never requested.
	 */
	@SuppressWarnings("static-access")
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(Myfabuhot.this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources().getString(R.string.hold));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			break;
		}
		return progressDialog;

	}

	/**
	 * 结束列表的刷新和加载更多
	 * */
	final void finishListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Called by XListView on a pull-down; it starts a ResetPositionThread given this activity.
	 */
	public void onRefresh() {
		new ResetPositionThread(this).start();
	}

	/**
	 * Called by XListView on a pull-up; it starts a FabuUpdateThread given this activity.
	 */
	public void onLoadMore() {
		new FabuUpdateThread(this).start();
	}

	SocialShareHelper topicFetcher = new SocialShareHelper();

	private ProgressDialog progressDialog = null;

	/**
	 * A no-argument Handler is bound to the looper of the thread that constructs the activity.
	 */
	Handler handler = new FabuHandler(this);
	private RelativeLayout tagContainer;
	/**
	 * getView sets this to false at the end of each row bind.
	 */
	boolean busy = false;
	LoadingDialog tagHelper = null;

	@Override
	public void onTagClick(View v, TagInfo tagInfo) {

	}

}

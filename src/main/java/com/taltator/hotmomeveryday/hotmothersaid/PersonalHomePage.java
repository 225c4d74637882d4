/*
 * Profile screen of another user. onCreate reads the nickname and id from the extras, shows the
 * avatar, sizes the texts and wires the buttons. onResume starts PersonalHomePageLoadThread with
 * this activity; that thread and messageHandler are both built with this activity, so they reach
 * the fields below. Taps on the counts record the user in the guanzhu prefs or in extras and open
 * the list screens. PhotoAdapter draws photoList as a square grid three cells across.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltator.hotmomeveryday.Myfabuhot;
import com.taltator.hotmomeveryday.Myguanzhu;
import com.taltator.hotmomeveryday.Myhuifuhot;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.BaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Another user's profile: counts, badges and photo grid of the user passed in the extras
 * username, phone (avatar URL) and userid. The follow button follows that user; the posts,
 * replies, following and fans counts open that user's lists.
 */
public class PersonalHomePage extends BaseActivity implements View.OnClickListener {

	/**
	 * Built with this activity, so the handler can reach its fields.
	 */
	Handler messageHandler = new PersonalHomePageHandler(this);
	/**
	 * Null until onCreate creates it.
	 */
	LoadingDialog dataService = null;

	int userId;
	String nickName;
	ArrayList<Integer> followedIds = new ArrayList<Integer>();
	ArrayList<HashMap<Object, Object>> userInfoList = new ArrayList<HashMap<Object, Object>>();
	ArrayList<HashMap<Object, Object>> photoList = new ArrayList<HashMap<Object, Object>>();

	int pageIndex;
	int phoneCount;
	int postedReplyCount;
	int answeredReplyCount;
	int replyCount;
	int beFollowedCount;
	int followCount;
	int replayCount;
	int focusOnCount;
	int fansCount;

	Button focusOnButton;
	ImageView fashionistasImage, nutritionImage, healthNutImage, avatarView;
	TextView userName, addressView, praisedView, phoneCountView, replayCountView,
			focusOnCountView, fansCountView;
	GridView photoGrid;

	/**
	 * Display width in pixels, read once in onCreate. Each grid cell is a third of it.
	 */
	private int screenWidth;
	/**
	 * Shared by the avatar and the grid: loading, empty-URI and failure images, memory and disk
	 * cache, exact scaling, and RGB_565, which takes half the memory per pixel of ARGB_8888.
	 */
	DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalhomepage);
		MyApplication.getInstance().addActivity(this);
		dataService = new LoadingDialog(this);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		Bundle bundle = getIntent().getExtras();
		nickName = bundle.getString("username");
		// getInt returns 0 when the userid extra is missing.
		userId = bundle.getInt("userid");

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		avatarView = (ImageView) findViewById(R.id.user_phone);
		// The phone extra is the avatar URL. A null or empty URL shows the empty-URI drawable.
		imageLoader.displayImage(bundle.getString("phone"), avatarView, imageOptions);

		userName = (TextView) findViewById(R.id.user_name);
		userName.setTextSize(AppUtils.scaleForScreen(this, 26));
		addressView = (TextView) findViewById(R.id.user_address);
		addressView.setTextSize(AppUtils.scaleForScreen(this, 24));
		praisedView = (TextView) findViewById(R.id.be_praised);
		praisedView.setTextSize(AppUtils.scaleForScreen(this, 26));

		focusOnButton = (Button) findViewById(R.id.focus_on);
		focusOnButton.setTextSize(AppUtils.scaleForScreen(this, 24));
		// The follow button uses its own listener, not this activity's onClick.
		focusOnButton.setOnClickListener(new FollowClickListener(this));

		phoneCountView = (TextView) findViewById(R.id.num_phone);
		// The num_phone count and the help view both open the posts list. The other counts are
		// tapped through separate buttons, and their TextViews only show numbers.
		phoneCountView.setOnClickListener(this);
		findViewById(R.id.help).setOnClickListener(this);
		replayCountView = (TextView) findViewById(R.id.num_replay);
		findViewById(R.id.replay_btn).setOnClickListener(this);
		focusOnCountView = (TextView) findViewById(R.id.num_focus_on);
		findViewById(R.id.focus_on_btn).setOnClickListener(this);
		fansCountView = (TextView) findViewById(R.id.num_fans);
		findViewById(R.id.fans_btn).setOnClickListener(this);

		fashionistasImage = (ImageView) findViewById(R.id.fashionistas);
		healthNutImage = (ImageView) findViewById(R.id.health_nut);
		nutritionImage = (ImageView) findViewById(R.id.nutrition_got_talent);

		photoGrid = (GridView) findViewById(R.id.grid_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the data is loaded again after returning from any list screen.
		refreshData();
	}

	final void refreshData() {
		new PersonalHomePageLoadThread(this).start();
	}

	/**
	 * Posts, replies, following and fans of this user. The "guanzhu" prefs tell Myfabuhot and
	 * Myhuifuhot that the list is another user's (biaoji / biaojihuifu 0) and whose.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Mode 0 is MODE_PRIVATE. commit writes synchronously, so the values are stored before the
		// next screen starts.
		SharedPreferences.Editor guanzhuEditor = getSharedPreferences("guanzhu", 0).edit();
		switch (v.getId()) {
		case R.id.num_phone:
		case R.id.help:
			guanzhuEditor.putInt("biaoji", 0).putInt("userid", userId).commit();
			intent.setClass(this, Myfabuhot.class);
			startActivity(intent);
			break;
		case R.id.replay_btn:
			guanzhuEditor.putInt("biaojihuifu", 0).putInt("userid", userId).commit();
			bundle.putString("username", nickName);
			bundle.putInt("userid", userId);
			intent.putExtras(bundle);
			intent.setClass(this, Myhuifuhot.class);
			startActivity(intent);
			break;
		case R.id.focus_on_btn:
			bundle.putString("zhuangtai", "guanzhu");
			// Here userId is widened to a long extra, while Myhuifuhot gets it as an int.
			bundle.putLong("userid", userId);
			intent.putExtras(bundle);
			intent.setClass(this, Myguanzhu.class);
			startActivity(intent);
			break;
		case R.id.fans_btn:
			bundle.putString("zhuangtai", "beiguanzhu");
			bundle.putLong("userid", userId);
			intent.putExtras(bundle);
			intent.setClass(this, Myguanzhu.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Photo grid over photoList; each map holds "phone" (String) and "topicid" (Integer). A cell
	 * opens its topic.
	 */
	class PhotoAdapter extends BaseAdapter {

		final PersonalHomePage personalHomePage = PersonalHomePage.this;
		LayoutInflater inflater = LayoutInflater.from(PersonalHomePage.this);
		/**
		 * Fade-in listener passed with every grid image load.
		 */
		public ImageLoadingListener displayer = new Hotmomsaid.FadeInDisplayListener();
		/**
		 * Holder of the last bound cell. getView reassigns it on each call.
		 */
		private LayoutViewHolder holder;

		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public Object getItem(int pos) {
			// No item or id is provided; clicks are set on each image in getView instead.
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.tippictureadapt, null);
				holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageview_tip);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			// Each map must hold a String under "phone" and an Integer under "topicid", or the
			// casts throw.
			HashMap<Object, Object> thisMap = photoList.get(position);
			String tipIcon = (String) thisMap.get("phone");
			Integer topicId = (Integer) thisMap.get("topicid");

			// Each cell is square at a third of the screen width; for example, 1080 px gives 360
			// by 360.
			holder.imageView1.getLayoutParams().width = screenWidth / 3;
			holder.imageView1.getLayoutParams().height = screenWidth / 3;
			imageLoader.displayImage(tipIcon, holder.imageView1, imageOptions, displayer);
			// A new listener is set on each bind, so a recycled cell opens the topic of its
			// current row.
			holder.imageView1.setOnClickListener(new TopicClickListener(this, topicId));
			return convertView;
		}
	}
}

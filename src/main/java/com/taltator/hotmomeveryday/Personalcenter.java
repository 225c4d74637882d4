/*
 * Shows the signed-in user's profile: name, address, counters, three badge icons, a header image
 * and a grid of the user's posted photos that can be put into a select-and-delete mode. onCreate
 * only binds views and click handlers; each onResume reads the stored user ID and either opens the
 * login screen (ID 0) or sizes the views from the screen metrics, configures the shared image
 * loader and starts PersonalCenterLoadThread, which receives this activity. The adapters read
 * shared activity state: pictureItems, headerItems, editMode and selectedTopicIds. Pressing back
 * twice within two seconds clears the image caches and ends the process.
 */
package com.taltator.hotmomeveryday;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.taltator.hotmomeveryday.hotmothersaid.HelpActivity;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.AbsTwoGridViewBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Profile activity; it is its own click listener for every tappable view, dispatched by view ID in
 * onClick.
 */
public class Personalcenter extends AbsTwoGridViewBaseActivity implements
		View.OnClickListener {

	private TextView editorText, deleteText;
	private LinearLayout editorLine, deleteLine;
	private TextView helpView, replayView, focusOnText, fansView, collectionView;

	/**
	 * Read by TopicAdapter.getView to show or hide the selection overlay on each photo; toggled by
	 * the editor_line row.
	 */
	Boolean editMode = false;
	Boolean loaded = false;

	String currentPath = "";

	TopicAdapter pictureAdapter;

	private int screenWidth;
	private int screenHeight;

	TextView userNameView, addressView, replayCountView, praisedView,
			focusCountView, fansCountView, phoneCountView, collectionCountView;

	private Button focusOnButton;
	private LinearLayout replayButton;

	private LinearLayout focusOnLayout, fansLayout, collectionLayout;

	ImageView tipView, fashionistasView, healthNutView, nutritionView;
	private LinearLayout helpLayout;

	/**
	 * Grid rows for TopicAdapter; each map must carry a String under "phone" (the image URI) and
	 * an Integer under "topicid".
	 */
	ArrayList<HashMap<Object, Object>> pictureItems;
	/**
	 * HeaderAdapter reads only the first map, using its "photoname" value as the image URI.
	 */
	ArrayList<HashMap<Object, Object>> headerItems;
	ArrayList<HashMap<Object, Object>> shareItems;

	/**
	 * Cleared just before a delete thread starts.
	 */
	SharedPreferences choicePrefs;

	/**
	 * Topic IDs ticked in edit mode; boxed Integers, so contains() matches by value rather than by
	 * reference.
	 */
	ArrayList<Integer> selectedTopicIds;

	int pendingCount;
	/**
	 * Help entries; the help row reads index 1 whenever the list is not empty.
	 */
	ArrayList<String> helpNames;
	String userName;

	private int userId;

	DisplayImageOptions imageOptions;

	int selectedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personcenter);
		serviceHelper = new LoadingDialog(Personalcenter.this);
		initViews();
	}

	/**
	 * Binds views and listeners only; sizes that depend on screen metrics are set later in
	 * initData, once per resume.
	 */
	private void initViews() {

		// 选择照片Sharepreference
		choicePrefs = getSharedPreferences("choicetopic", MODE_PRIVATE);
		selectedTopicIds = new ArrayList<Integer>();

		// 管理照片
		editorText = (TextView) findViewById(R.id.editor);
		deleteText = (TextView) findViewById(R.id.delete);
		// Each number passed to AppUtils.scaleForScreen is the base size for that text; titles use
		// 22, counters 40.
		editorText.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 22));
		deleteText.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 22));
		editorLine = (LinearLayout) findViewById(R.id.editor_line);
		deleteLine = (LinearLayout) findViewById(R.id.delete_line);
		editorLine.setOnClickListener(this);
		deleteLine.setOnClickListener(this);

		// 帮助提示回复
		helpView = (TextView) findViewById(R.id.help);
		replayView = (TextView) findViewById(R.id.replay);
		focusOnText = (TextView) findViewById(R.id.focus_on_text);
		fansView = (TextView) findViewById(R.id.fans);
		collectionView = (TextView) findViewById(R.id.collection);
		helpView.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 22));
		replayView.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 22));
		focusOnText.setTextSize(AppUtils
				.scaleForScreen(Personalcenter.this, 22));
		fansView.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 22));
		collectionView.setTextSize(AppUtils.scaleForScreen(
				Personalcenter.this, 22));
		tipView = (ImageView) findViewById(R.id.tishi);

		// 帮助
		helpLayout = (LinearLayout) findViewById(R.id.rela_help);
		helpLayout.setOnClickListener(this);

		helpNames = new ArrayList<String>();

		// 关注
		focusOnLayout = (LinearLayout) findViewById(R.id.focus_on_btn);
		focusOnLayout.setOnClickListener(this);

		// 粉丝
		fansLayout = (LinearLayout) findViewById(R.id.fans_btn);
		fansLayout.setOnClickListener(this);

		// 收藏
		collectionLayout = (LinearLayout) findViewById(R.id.collection_btn);
		collectionLayout.setOnClickListener(this);

		pictureItems = new ArrayList<HashMap<Object, Object>>();
		headerItems = new ArrayList<HashMap<Object, Object>>();
		shareItems = new ArrayList<HashMap<Object, Object>>();

		// 用户姓名
		userNameView = (TextView) findViewById(R.id.user_name);
		userNameView.setTextSize(AppUtils
				.scaleForScreen(Personalcenter.this, 26));

		// 回复
		replayButton = (LinearLayout) findViewById(R.id.replay_btn);
		replayButton.setOnClickListener(this);

		phoneGrid = (GridView) findViewById(R.id.user_phone);

		addressView = (TextView) findViewById(R.id.user_address);
		addressView.setTextSize(AppUtils
				.scaleForScreen(Personalcenter.this, 24));

		praisedView = (TextView) findViewById(R.id.be_praised);
		praisedView.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 26));

		focusOnButton = (Button) findViewById(R.id.focus_on);
		focusOnButton.setTextSize(AppUtils.scaleForScreen(Personalcenter.this,
				24));
		focusOnButton.setOnClickListener(this);
		// The "centre" view has no field and opens the user's own posts.
		findViewById(R.id.centre).setOnClickListener(this);

		phoneCountView = (TextView) findViewById(R.id.num_phone);
		phoneCountView
				.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 40));

		replayCountView = (TextView) findViewById(R.id.num_replay);
		replayCountView
				.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 40));

		focusCountView = (TextView) findViewById(R.id.num_focus_on);
		focusCountView
				.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 40));

		fansCountView = (TextView) findViewById(R.id.num_fans);
		fansCountView
				.setTextSize(AppUtils.scaleForScreen(Personalcenter.this, 40));

		collectionCountView = (TextView) findViewById(R.id.num_collection);
		collectionCountView.setTextSize(AppUtils.scaleForScreen(
				Personalcenter.this, 40));

		fashionistasView = (ImageView) findViewById(R.id.fashionistas);
		healthNutView = (ImageView) findViewById(R.id.health_nut);
		nutritionView = (ImageView) findViewById(R.id.nutrition_got_talent);

		fashionistasView.setOnClickListener(this);
		healthNutView.setOnClickListener(this);
		nutritionView.setOnClickListener(this);

		photoGrid = (GridView) findViewById(R.id.grid_view);
	}

	/**
	 * Runs on every resume of a signed-in user, so the activity is added to MyApplication again
	 * and the loader config and display options are rebuilt each time.
	 */
	private void initData() {
		
		MyApplication myApp = MyApplication.getInstance();
		myApp.addActivity(this);
		
		SharedPreferences clientPrefs = getSharedPreferences("clientInfo",
				MODE_PRIVATE);
		// Falls back to the literal "  null  ", spaces included, when no name is stored.
		userName = clientPrefs.getString("name", "  null  ");
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		
		// Badges are square with side screenHeight / 10; on a 1920 px tall screen each is 192 px.
		fashionistasView.getLayoutParams().width = screenHeight / 10;
		fashionistasView.getLayoutParams().height = screenHeight / 10;

		healthNutView.getLayoutParams().width = screenHeight / 10;
		healthNutView.getLayoutParams().height = screenHeight / 10;

		nutritionView.getLayoutParams().width = screenHeight / 10;
		nutritionView.getLayoutParams().height = screenHeight / 10;

		// The phone grid is a square of screenHeight / 7; integer division gives 1920 / 7 = 274
		// px.
		phoneGrid.getLayoutParams().height = screenHeight / 7;
		phoneGrid.getLayoutParams().width = screenHeight / 7;
	
		// 图片加载器配置
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
		LogUtils.logInfo(cacheDir + "");
		// 2 MB memory cache (2,097,152 bytes) over weak references, disk cache capped at 50 MB and
		// 50 files with MD5 file names, 10 threads, newest request first (LIFO), and 5 s connect /
		// 30 s read timeouts for downloads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(800, 1200)
				.threadPoolSize(10)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(2 * 1024 * 1024)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.memoryCache(new WeakMemoryCache())
				.diskCacheFileCount(50)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.writeDebugLogs()
				.build();
		imageLoader.init(config);

		// Images are cached in memory and on disk, scaled exactly to the target view and decoded
		// as RGB_565 (2 bytes per pixel); the loading, empty-URI and failure cases each get their
		// own drawable.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onResume() {

		// The ID is stored as a long; the default 0 means no user is signed in.
		userId = (int) getSharedPreferences("uerid", MODE_PRIVATE)
				.getLong("ID", 0);

		// With no user, Loginregister opens carrying Activity_main as "sendClass", and "Onephone"
		// is written to the "zyj" preferences first.
		if (userId == 0) {

			Intent intent = new Intent();
			intent.putExtra("sendClass", Activity_main.class);
			getSharedPreferences("zyj", 0x0000).edit()
					.putString("Onephone", "TheCardOfHealth").commit();
			intent.setClass(this, Loginregister.class);
			startActivity(intent);
		} else {
			// initData must run before loadUserInfo because the loader and imageOptions have to be
			// ready before any images are shown.
			initData();
			loadUserInfo();
		}

		super.onResume();
	}

	/**
	 * Starts a new load thread on each call; results reach the UI through the
	 * PersonalCenterHandler built with this activity.
	 */
	final void loadUserInfo() {

		PersonalCenterLoadThread loadThread = new PersonalCenterLoadThread(this);
		loadThread.start();
	}

	/**
	 * Only id 1 (same value as stateOne) builds the non-cancelable spinner; any other id returns
	 * whatever progressDialog already holds, which is null before the first id-1 call.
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
			break;
		default:
			break;
		}
		return progressDialog;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bunde = new Bundle();
		switch (v.getId()) {
		// 关注
		case R.id.focus_on_btn:
			// "zhuangtai" tells Myguanzhu which list to show: "guanzhu" for followed users,
			// "beiguanzhu" for followers.
			bunde.putString("zhuangtai", "guanzhu");
			bunde.putLong("userid", userId);
			intent.putExtras(bunde);
			intent.setClass(this, Myguanzhu.class);
			startActivity(intent);
			break;
		// 粉丝
		case R.id.fans_btn:
			bunde.putString("zhuangtai", "beiguanzhu");
			bunde.putLong("userid", userId);
			intent.putExtras(bunde);
			intent.setClass(this, Myguanzhu.class);
			startActivity(intent);
			break;
		// 回复
		case R.id.replay_btn:
			// Sets the "biaojihuifu" flag in the "guanzhu" preferences before opening the replies
			// screen.
			getSharedPreferences("guanzhu", 0).edit().putInt("biaojihuifu", 1).commit();
			bunde.putString("username", userName);
			// The user ID goes in as an int here but as a long in the follow and fans cases, so
			// each receiver must read it with the matching getter.
			bunde.putInt("userid", userId);
			intent.putExtras(bunde);
			intent.setClass(this, Myhuifuhot.class);
			startActivity(intent);
			break;
		// 我的发布
		case R.id.centre:
			getSharedPreferences("guanzhu", 0).edit().putInt("biaoji", 1).commit();
			intent.setClass(this, Myfabuhot.class);
			startActivity(intent);
			break;
		// 个人设置
		case R.id.focus_on:
			intent.setClass(this, Personshezhi.class);
			startActivity(intent);
			break;
		// 时尚达人
		case R.id.fashionistas:
			// Each badge opens the same dialog, passing a string resource for the text and a
			// drawable for the title image.
			showTipDialog(R.string.gwdaren, R.drawable.fashionistas1);
			break;
		// 健康达人
		case R.id.health_nut:
			showTipDialog(R.string.jkdaren, R.drawable.health_nut1);
			break;
		// 营养达人
		case R.id.nutrition_got_talent:
			showTipDialog(R.string.yydaren, R.drawable.nutrition_got_talent1);
			break;

		// 编辑
		case R.id.editor_line:
			// Leaving edit mode also empties the selection, so photos ticked earlier are not still
			// selected the next time edit mode starts.
			if (!editMode) {
				editMode = true;
				editorText.setText("取消选择");
			} else {
				editMode = false;
				selectedTopicIds.clear();
				editorText.setText("编辑照片");
			}
			// The adapter may still be null if no photo data has arrived yet.
			if (pictureAdapter != null) {
				pictureAdapter.notifyDataSetChanged();
			}

			break;

		// 删除
		case R.id.delete_line:
			// With nothing selected only a toast is shown; otherwise the choice preferences are
			// cleared and the delete thread is started.
			if (selectedTopicIds.size() == 0) {
				Toast.makeText(this, "亲,您还未选择照片哦", Toast.LENGTH_SHORT).show();
			} else {
				choicePrefs.edit().clear().commit();
				deleteSelected();
			}
			break;
		// 帮助
		case R.id.rela_help:

			// Re-reads the stored ID instead of using userId, boxing the long value into a Long.
			Long uid = (Long) getSharedPreferences("uerid", MODE_PRIVATE)
					.getLong("ID", 0);

			// Without a signed-in user, LoginGate.checkLogin is called with Personshezhi as its
			// target.
			if (uid == 0) {
				LoginGate loginGate = new LoginGate(this);
				loginGate.checkLogin(this, Personshezhi.class);
			} else {

				// With no help entries a toast is shown, and HelpActivity still opens, with the
				// signed-in user's own stored name as "expertname".
				if (helpNames.size() == 0) {
					Toast.makeText(this, "亲,您暂无求助", Toast.LENGTH_SHORT).show();
					SharedPreferences userPrefs = getSharedPreferences("uerid",
							MODE_PRIVATE);
					SharedPreferences clientPrefs = getSharedPreferences(
							"clientInfo", MODE_PRIVATE);
					String name = clientPrefs.getString("name", "");
					LogUtils.logInfo(name);
					bunde.putLong("userid", uid);
					bunde.putString("expertname", name);

					intent.setClass(this, HelpActivity.class);
					intent.putExtras(bunde);
					startActivity(intent);
				} else {
					// Uses the entry at index 1 as the expert name, so the list must hold at least
					// two names when it is not empty.
					bunde.putLong("userid", uid);
					LogUtils.logInfo(helpNames.get(1));
					bunde.putString("expertname", helpNames.get(1));

					intent.setClass(this, HelpActivity.class);
					intent.putExtras(bunde);
					startActivity(intent);
				}
			}

			break;
		// 收藏
		case R.id.collection_btn:
			// Collections go through LoginGate.checkLogin with Myshoucanghot as the target.
			LoginGate loginGate = new LoginGate(this);
			loginGate.checkLogin(this, Myshoucanghot.class);
			break;
		default:
			break;
		}
	}

	/**
	 * The delete thread receives this activity and reads the shared selection from it.
	 */
	private void deleteSelected() {
		TopicDeleteThread deleteThread = new TopicDeleteThread(
				Personalcenter.this);
		deleteThread.start();
	}

	/**
	 * Opens a dialog with the given text and title image; the close button dismisses it through
	 * AlertDismissListener.
	 */
	private void showTipDialog(int textId, int titleId) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.slt_cnt_type,
				(ViewGroup) findViewById(R.id.layout_root));

		AlertDialog dialog = new AlertDialog.Builder(this,
				R.style.MyDialogStyle).setView(layout).show();

		TextView textView = (TextView) layout.findViewById(R.id.text);
		textView.setText(getResources().getString(textId));

		ImageView titleView = (ImageView) layout.findViewById(R.id.title);
		titleView.setBackgroundResource(titleId);

		ImageButton closeBtn = (ImageButton) layout.findViewById(R.id.close);
		closeBtn.setOnClickListener(new AlertDismissListener(this, dialog));

	}

	/**
	 * Built during construction with this activity, before onCreate runs.
	 */
	Handler handler = new PersonalCenterHandler(this);

	/**
	 * A one-cell grid that shows the header image from headerItems.
	 */
	class HeaderAdapter extends BaseAdapter {

		LayoutInflater inflater = LayoutInflater.from(Personalcenter.this);
		public ImageLoadingListener displayer;
		private LayoutViewHolder holder;

		public HeaderAdapter() {
			super();
			this.displayer = new Hotmomsaid.FadeInDisplayListener();
		}

		@Override
		public int getCount() {
			// Always one cell, so headerItems must hold at least one map before this adapter is
			// attached, or getView fails on get(0).
			return 1;
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public boolean isEnabled(int position) {
			// The single cell cannot be selected or clicked.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.tippictureadapt, null);

				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageview_tip);

				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}

			// The header image is a square of screenHeight / 8; 1920 / 8 = 240 px.
			holder.imageView1.getLayoutParams().width = screenHeight / 8;
			holder.imageView1.getLayoutParams().height = screenHeight / 8;

			String headerIcon = (String) headerItems.get(0).get("photoname");
			imageLoader.displayImage(headerIcon, holder.imageView1, imageOptions,
					displayer);

			return convertView;
		}

	}

	/**
	 * Shows the user's photos; in edit mode each cell also shows a selection mark that reflects
	 * selectedTopicIds.
	 */
	class TopicAdapter extends BaseAdapter {

		LayoutInflater inflater = LayoutInflater.from(Personalcenter.this);
		final Personalcenter outer = Personalcenter.this;
		public ImageLoadingListener displayer;
		private LayoutViewHolder holder;

		public TopicAdapter() {
			super();
			this.displayer = new Hotmomsaid.FadeInDisplayListener();
		}

		@Override
		public int getCount() {
			return pictureItems.size();
		}

		@Override
		public Object getItem(int pos) {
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
				convertView = inflater.inflate(R.layout.tippictureadapttwo,
						null);

				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageview_tip);

				holder.imageView3 = (ImageView) convertView
						.findViewById(R.id.choice);

				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			HashMap<Object, Object> thisMap = new HashMap<Object, Object>();
			thisMap = pictureItems.get(position);
			String tipIcon = (String) thisMap.get("phone");
			Integer topicId = (Integer) thisMap.get("topicid");

			// Visibility is set on every bind, because recycled cells may come from an earlier
			// edit state.
			if (editMode) {
				holder.imageView3.setVisibility(View.VISIBLE);
			} else {
				holder.imageView3.setVisibility(View.GONE);
			}

			// The selection mark is red for ticked topics and white otherwise.
			if (selectedTopicIds.contains(topicId)) {
				holder.imageView3.setBackgroundResource(R.drawable.redchoice);
			} else {
				holder.imageView3.setBackgroundResource(R.drawable.whitechoice);
			}

			// Cells are squares of screenWidth / 3; a 1080 px wide screen gives 360 px.
			holder.imageView1.getLayoutParams().width = screenWidth / 3;
			holder.imageView1.getLayoutParams().height = screenWidth / 3;

			imageLoader.displayImage(tipIcon, holder.imageView1, imageOptions, displayer);

			// 传递话题ID
			holder.imageView1.setOnClickListener(new TopicClickListener2(this,
					topicId));
			return convertView;
		}

	}

	/**
	 * Finishes the activity and then runs the default back handling.
	 */
	@Override
	public void onBackPressed() {

		finish();
		super.onBackPressed();
	}

	int counter = 0;
	private long lastBackPressTime = 0;

	/**
	 * Back must be pressed twice within 2000 ms to exit: the first press only shows a toast and
	 * records the time.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at t=0 shows the toast; a press at t=1500 exits; a second press at
			// t=2500 would instead show the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), R.string.quit,
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Exit path: clear both image caches, reset "tab" to 0 in the "zy" preferences,
				// have MyApplication exit, go to the home screen, then end the process.
				imageLoader.clearMemoryCache();
				imageLoader.clearDiskCache();
				getSharedPreferences("zy", 0x0000).edit().putInt("tab", 0)
						.commit();

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				MyApplication.getInstance().exit();
				startActivity(intent);
				System.gc();
				System.exit(0);
			}
			// Back key-downs are always consumed here; other keys use the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Field initializers run at construction, so this null is set before onCreate assigns the
	 * LoadingDialog.
	 */
	LoadingDialog serviceHelper = null;

	int spareIndexK = 0;
	int spareIndexW = 0;
	int spareIndexX = 0;
	int spareIndexY = 0;

	int pageSize;
	int pageNumber;
	int totalCount;
	int replyCount;
	int followCount;
	int fansCount;

	private ProgressDialog progressDialog = null;

	/**
	 * Message codes 1 to 6; onCreateDialog uses the literal 1, which equals stateOne.
	 */
	private final int stateOne = 0x01;
	private final int stateTwo = 0x02;
	private final int stateThree = 0x03;
	private final int stateFour = 0x04;
	private final int stateFive = 0x05;
	private final int stateSix = 0x06;

}

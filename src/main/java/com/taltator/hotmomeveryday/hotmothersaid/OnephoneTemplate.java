/*
 * Drives a screen for composing a one-photo post: the user takes or picks a photo, a logo is
 * stamped on its bottom-right corner, and the result is shown in a one-row list. The photo's file
 * path flows through the shared field savedImagePath. onActivityResult sets it, PictureAdapter
 * displays it, and compressBitmap and saveBitmapToFile rewrite that file before uploadPost streams
 * a file to the server with the post fields in the query string. The image loader is configured in
 * onResume before user data is loaded. onPause recycles the photo and empties the loader's caches.
 * Popups, adapters and shared preferences are all prepared once in onCreate.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.AbsListBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

public class OnephoneTemplate extends AbsListBaseActivity {

	/**
	 * Request codes that onActivityResult switches on: a camera result is read back from
	 * imageFilePath, and a gallery result is read from the Uri in the returned intent.
	 */
	private static final int CAMERA_REQUEST = 1;
	private static final int GALLERY_REQUEST = 2;

	private TextView titleView; // 标题
	private ImageButton completeButton;// 完成帖子按钮

	private ImageView imageView;

	View relaView;
	private RelativeLayout backgroundLayout;// 背景布局
	private LinearLayout linearLayout;

	private Bitmap bitmap;
	private ArrayList<String> pathList;

	SharedPreferences backColorPrefs;
	private SharedPreferences.Editor backColorEditor;

	SharedPreferences postPrefs;
	private SharedPreferences.Editor postPrefsEditor;

	public String pictureName;

	String message;

	ArrayList<HashMap<Object, Object>> userList;
	UserListAdapter userAdapter;

	private ArrayList<String> publishOptions;
	PublishOptionAdapter publishAdapter;
	ArrayList<String> categories;
	CategoryAdapter categoryAdapter;

	EditText titleEditText;

	private final int modeOne = 1;
	private final int modeThree = 3;
	private final int modeTwo = 2;
	private final int modeFour = 4;

	private View classPopupView;
	GridView classGrid;
	PopupWindow classPopup;

	private View monthPopupView;
	GridView monthGrid;
	PopupWindow monthPopup;

	/**
	 * Scratch state for the watermark step in onActivityResult: the logo's raw resource stream and
	 * its decoded bitmap, recycled right after drawing.
	 */
	private Bitmap logoBitmap = null;
	private InputStream logoStream = null;
	/**
	 * Read when a camera result arrives; if it is still null at that point, the camera result is
	 * only logged and no photo is shown.
	 */
	String imageFilePath = null;

	int position = 0;

	int maxCount = 0;

	String monthText = "";
	String slogan;
	String expertName;
	String nickname;

	String content = "";
	float titleTextSize;

	String baseUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
	/**
	 * Holds the last returned photo after the logo has been drawn on it; it is a new bitmap built
	 * by overlayLogo, not the decoded original.
	 */
	Bitmap photoBitmap = null;

	ArrayList<String> selectedPaths = null;

	/**
	 * Concatenated directly with "takepicture.jpg", so it has to end with a path separator for the
	 * file to land inside the directory.
	 */
	private String picturesDir = AppUtils.IMAGE_DIR;
	/**
	 * Null until a photo result arrives; PictureAdapter and saveBitmapToFile both read it, and
	 * saveBitmapToFile cannot build a File from null.
	 */
	private String savedImagePath;

	private boolean isBusy = false;

	LoadingDialog uploader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onephonetemplate);
		MyApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		uploader = new LoadingDialog(OnephoneTemplate.this);

		// Empties a static collection owned by Hotmomsaid.FadeInDisplayListener; it is shared
		// across screens, so this clear runs on every create.
		Hotmomsaid.FadeInDisplayListener.loadedUris.clear();

		// Mode 0 is Context.MODE_PRIVATE, the same as the explicit constant used in uploadPost.
		postPrefs = getSharedPreferences("tiezizan", 0);
		postPrefsEditor = postPrefs.edit();

		userList = new ArrayList<HashMap<Object, Object>>();
		userList.clear();

		selectedPaths = new ArrayList<String>();

		userAdapter = new UserListAdapter();

		// Two fixed entries; their index (0 or 1) is what PublishOptionAdapter hands to
		// SubmitPhotoClickListener.
		publishOptions = new ArrayList<String>();
		publishOptions.add("直接发表");
		publishOptions.add("邀请达人评论");

		// Five labels; a label's position also selects its corner drawable in CategoryAdapter
		// through AppUtils.getConnerDrawable.
		categories = new ArrayList<String>();
		categories.add(getResources().getString(R.string.healthcare));
		categories.add(getResources().getString(R.string.fashion));
		categories.add(getResources().getString(R.string.nutrition));
		categories.add(getResources().getString(R.string.emotional));
		categories.add(getResources().getString(R.string.troubleexpert));

		publishAdapter = new PublishOptionAdapter();

		categoryAdapter = new CategoryAdapter();

		// 初始月龄选项
		monthText = "二个月";
		slogan = "不要长胖";
		expertName = "";
		LogUtils.logError(monthText);
		LogUtils.logError(slogan);

		backColorPrefs = getSharedPreferences("backcolor", 0);
		backColorEditor = backColorPrefs.edit();
		// Both values are reset to 12 on every create, overwriting any earlier choice; commit()
		// writes synchronously before onCreate continues.
		backColorEditor.putInt("textcolor", 12);
		backColorEditor.putInt("backnum", 12);
		backColorEditor.commit();

		titleEditText = (EditText) this.findViewById(R.id.title);

		// getTextSize returns pixels, so this is 10 px under the title's size; for example, a 40
		// px title gives 30.0.
		titleTextSize = titleEditText.getTextSize()-10;

		ImageButton backImageButton = (ImageButton) this
				.findViewById(R.id.back);
		backImageButton.setOnClickListener(new BackClickListener2(this));
		relaView = findViewById(R.id.rela);
		backgroundLayout = (RelativeLayout) this.findViewById(R.id.background);

		// 相册和照相机按钮
		Button photoButton = (Button) this.findViewById(R.id.xiangce);
		photoButton.setOnClickListener(new AlbumClickListener(this));

		Button cameraButton = (Button) this.findViewById(R.id.paizhao);
		cameraButton.setOnClickListener(new CameraClickListener(this));

		// 选择帖子类型
		classPopupView = getLayoutInflater().inflate(R.layout.clsstrpop, null);
		classGrid = (GridView) classPopupView.findViewById(R.id.liniView);

		// Built here but not shown by any code in this class; focusable plus a non-null background
		// drawable is what lets a PopupWindow close on an outside touch or the back key.
		classPopup = new PopupWindow(classPopupView,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		classPopup.setFocusable(true); // 设置PopupWindow可获得焦点
		classPopup.setBackgroundDrawable(new BitmapDrawable());
		classPopup.setAnimationStyle(R.style.animation);

		// 宝宝年龄
		monthPopupView = getLayoutInflater().inflate(R.layout.monthpop, null);
		monthGrid = (GridView) monthPopupView.findViewById(R.id.liniView);

		// Same popup setup as the category popup, over the month layout.
		monthPopup = new PopupWindow(monthPopupView,
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		monthPopup.setFocusable(true); // 设置PopupWindow可获得焦点
		monthPopup.setBackgroundDrawable(new BitmapDrawable());
		monthPopup.setAnimationStyle(R.style.animation);

		completeButton = (ImageButton) findViewById(R.id.complete);
		completeButton.setOnClickListener(new SubmitCheckClickListener(this));

		// Used by PictureAdapter. EXACTLY scales to the target view, and RGB_565 stores 2 bytes
		// per pixel instead of the 4 used by ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.wrongimageurl)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.wrongimageurl) // 设置图片下载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build(); // 设置图片的解码类型

		// listView is inherited from AbsListBaseActivity; it stays empty until a photo result sets
		// a PictureAdapter on it.
		listView = (ListView) findViewById(R.id.listview);

	}

	@Override
	public void onBackPressed() {
		// Opens Activity_main explicitly before super finishes this activity, so back lands on the
		// main screen whatever lies beneath this one in the stack.
		Intent intent = new Intent();
		intent.setClass(OnephoneTemplate.this, Activity_main.class);
		startActivity(intent);
		super.onBackPressed();
	}

	/**
	 * Renders publishOptions with the shared monthadapt row layout, reusing a recycled row through
	 * the holder stored in its tag. A fresh click listener with the row position is attached on
	 * every bind, so a reused row always reports its current position.
	 */
	class PublishOptionAdapter extends BaseAdapter {
		final OnephoneTemplate outer = OnephoneTemplate.this;
		LayoutInflater inflater;
		LayoutViewHolder holder;

		public PublishOptionAdapter() {
			inflater = LayoutInflater.from(OnephoneTemplate.this);
		}

		@Override
		public int getCount() {
			return publishOptions.size();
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
		public View getView(int pos, View view, ViewGroup parent) {

			if (view == null) {
				holder = new LayoutViewHolder();
				view = inflater.inflate(R.layout.monthadapt, null);
				holder.textView1 = (TextView) view.findViewById(R.id.color);
				holder.relativeLayout1 = (RelativeLayout) view
						.findViewById(R.id.rela);
				view.setTag(holder);
			} else {
				holder = (LayoutViewHolder) view.getTag();
			}

			holder.textView1.setText(publishOptions.get(pos));

			holder.relativeLayout1
					.setOnClickListener(new SubmitPhotoClickListener(this,
							pos));

			return view;
		}

	}

	/**
	 * Uses the same monthadapt layout as the other adapters but fills two of its views: R.id.color
	 * gets the category label and R.id.conner gets a background chosen by position.
	 */
	class CategoryAdapter extends BaseAdapter {
		final OnephoneTemplate outer = OnephoneTemplate.this;
		LayoutInflater inflater;
		LayoutViewHolder holder;

		public CategoryAdapter() {
			inflater = LayoutInflater.from(OnephoneTemplate.this);
		}

		@Override
		public int getCount() {
			return categories.size();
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
		public View getView(int pos, View view, ViewGroup parent) {
			if (view == null) {
				holder = new LayoutViewHolder();
				view = inflater.inflate(R.layout.monthadapt, null);
				holder.textView10 = (TextView) view.findViewById(R.id.color);
				holder.textView1 = (TextView) view.findViewById(R.id.conner);
				holder.relativeLayout2 = (RelativeLayout) view.findViewById(R.id.rela);
				view.setTag(holder);
			} else {
				holder = (LayoutViewHolder) view.getTag();
			}

			// Logs the current title text each time a row is bound.
			LogUtils.logInfo(titleEditText.getText().toString());
			holder.textView10.setText(categories.get(pos));
			holder.textView1.setBackgroundResource(AppUtils.getConnerDrawable(pos));
			holder.relativeLayout2.setOnClickListener(new SelectItemClickListener(this, pos));
			return view;
		}

	}

	/**
	 * Shows one row per map in userList, reading its "username" value, which has to be a String or
	 * the cast throws. It shows nothing while userList is empty, as it is after onCreate.
	 */
	class UserListAdapter extends BaseAdapter {
		final OnephoneTemplate outer = OnephoneTemplate.this;
		LayoutInflater inflater;
		LayoutViewHolder holder;
		HashMap<Object, Object> userMap = null;

		public UserListAdapter() {
			inflater = LayoutInflater.from(OnephoneTemplate.this);
		}

		@Override
		public int getCount() {
			return userList.size();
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
		public View getView(int pos, View view, ViewGroup parent) {

			if (view == null) {

				holder = new LayoutViewHolder();
				view = inflater.inflate(R.layout.monthadapt, null);
				holder.textView1 = (TextView) view.findViewById(R.id.color);

				holder.relativeLayout2 = (RelativeLayout) view
						.findViewById(R.id.rela);
				view.setTag(holder);
			} else {
				holder = (LayoutViewHolder) view.getTag();
			}
			// The new map is replaced on the next line, so userMap ends up as the very map stored
			// in userList, and that object is handed to RewardClickListener.
			userMap = new HashMap<Object, Object>();
			userMap = userList.get(pos);
			holder.textView1.setText((String) userMap.get("username"));
			holder.relativeLayout2.setOnClickListener(new RewardClickListener(
					this, userMap));

			return view;
		}

	}

	// 压缩图片并保存到文件
	final String compressBitmap(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int options = 100;
		if ((baos.toByteArray().length / 1024) > 1024) {

			baos.reset();// 重置baos即清空baos
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		BitmapFactory.Options newOpts = new BitmapFactory.Options();

		newOpts.inJustDecodeBounds = true;
		// 不显示图片，只解析图片度信息
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

		newOpts.inJustDecodeBounds = false;

		// 重新读入图片
		bitmap = BitmapFactory.decodeStream(
				new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
		return saveBitmapToFile(bitmap);
	}

	/**
	 * Lowers JPEG quality in steps of 10 until the bytes fit in 200 KB and writes them over
	 * savedImagePath. Sizes use integer division, so the loop stops once the bytes are at most
	 * 205,823. For example, with 600 KB at quality 100, the loop tries 100 and then 90 (350 KB),
	 * then 80 (180 KB), and stops. Qualities go down to 0 at most; if even that exceeds the limit,
	 * the last bytes are written anyway.
	 */
	private String saveBitmapToFile(Bitmap bitmap) {
		int options = 100;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		LogUtils.logInfo((baos.toByteArray().length / 1024) + "");
		while ((baos.toByteArray().length / 1024) > 200 && options >= 0) {

			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}

		LogUtils.logInfo((baos.toByteArray().length / 1024) + "");

		byte[] byteInfo = baos.toByteArray();// 转化成byte数据
		File file = new File(savedImagePath);
		// The old file is deleted first; if writing then fails, the IOException is only printed
		// and the path is still returned.
		file.delete();
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		try {
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(byteInfo);
			// Closing the buffered stream also closes the FileOutputStream under it.
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return savedImagePath;
	}

	// 上传图片到服务器
	final int uploadPost(String fileNull, File filetag, String url,
			String biaotis, String clsstr, String duixiangstring,
			String edittitles, String texts, String backnum, String textnum,
			float edittextsize,
			float edittitlesize, String expertname, String bool, int intnum,
			int userId) {

		SharedPreferences pref = getSharedPreferences("uerid",
				Context.MODE_PRIVATE);
		long id = pref.getLong("ID", 0);

		SharedPreferences clientPreferences = getSharedPreferences("clientInfo", Context.MODE_PRIVATE);
		String userName=clientPreferences.getString("name", "");
		LogUtils.logInfo(userName);
		// String fields go through encode, while the two floats and intnum are appended as Java
		// prints them, for example 30.0.
		String strURL = url + "?user=" + id + "&method=" + "upmessage"
				+ "&includePic=" + encode(fileNull) + "&username=" +encode(userName)
				+ "&biaotis=" + encode(biaotis) + "&clsstr=" + encode(clsstr)
				+ "&duixiangstring=" + encode(duixiangstring) + "&edittitles="
				+ encode(edittitles) + "&texts=" + encode(texts) + "&backnum=" + encode(backnum)
				+ "&textnum=" + encode(textnum) + "&edittextsize=" + edittextsize
				+ "&edittitlesize=" + edittitlesize + "&expertname="
				+ encode(expertname) + "&bool=" + encode(bool) + "&intnum=" + intnum;
		LogUtils.logInfo(id + "");
		LogUtils.logInfo(strURL);
		PostMethod postMethod = new PostMethod();
		HttpClient httpClient = new HttpClient();

		FileInputStream fileStream = null;
		try {
			// 这一条是很关键的,上传的是一个文件
			fileStream = new FileInputStream(filetag);
			postMethod.setRequestBody(fileStream);

			postMethod.setPath(strURL);
			int status = httpClient.executeMethod(postMethod);
			// Accepts only 200 to 299: 201 returns 0, while 302 or 404 returns -1.
			if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
				return -1;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		} catch (HttpException e) {
			e.printStackTrace();
			return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Runs on every path, including the early -1 returns, so the connection is released
			// and the file stream closed each time.
			postMethod.releaseConnection();
			if (fileStream != null) {
				try {
					fileStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return 0;

	}

	// 请求参数按UTF-8编码一次
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	// 立即发表和邀请达人

	final void runPublishTask() {
		// Each call starts a new thread with this activity and returns at once; the work itself
		// lives in the thread class.
		Thread t = new LoadExpertsThread2(OnephoneTemplate.this);
		t.start();

	}

	final void runCommentTask() {
		Thread t = new PostWithPointsThread(OnephoneTemplate.this);
		t.start();
	}

	@Override
	protected void onPause() {
		// After this recycle, photoBitmap is null until it is replaced in onActivityResult.
		if (photoBitmap != null && !photoBitmap.isRecycled()) {
			photoBitmap.recycle();
			photoBitmap = null;
			System.gc();// 紧急的垃圾回收机制
		}
		// Both caches are emptied on each pause, and onResume empties them again, so images are
		// always reloaded from their source.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		super.onPause();

	}

	DisplayImageOptions imageOptions;

	Handler handler = new TemplateHandler(this);

	@Override
	public void onResume() {
		// The loader's cache directory is created under the app's own storage area.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");

		com.taltator.hotmomeveryday.util.LogUtils.logInfo(cacheDir + "");
		// Decoded images in memory are capped at 480x800, with up to 10 loading threads, 2 MB of
		// memory cache and a 50 MB, 50-file disk limit. LIFO order loads the newest request first,
		// and the downloader uses a 5 s connect and 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800)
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
				.writeDebugLogs().build();
		imageLoader.init(config);
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		// Starts a new load thread on every resume, including each return from the camera or
		// gallery.
		runLoadTask();

		super.onResume();
	}

	final void runLoadTask() {
		Thread t = new LoadUserDataThread(OnephoneTemplate.this);
		t.start();
	}

	/**
	 * Returns "" after a toast when external storage is not mounted. Otherwise it returns a fixed
	 * name under picturesDir, so each capture overwrites the last; for example, "/sdcard/x/" gives
	 * "/sdcard/x/takepicture.jpg". mkdir creates only the last directory level.
	 */
	final String getTakePicturePath() {
		String filepath = "";
		// SD卡是否存在
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "亲,SD卡不可用", Toast.LENGTH_SHORT).show();
		} else {
			File file = new File(picturesDir);
			if (!file.exists() && !file.isDirectory()) {
				LogUtils.logError("file不存在");
				file.mkdir();
			} else {
				LogUtils.logError("file存在");
			}
			filepath = picturesDir + "takepicture.jpg";

		}
		return filepath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result changes nothing.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case CAMERA_REQUEST:

				// imageFilePath must have been set before the camera was launched. If it is null,
				// or the file cannot be decoded, the result is ignored.
				if (imageFilePath == null) {
					LogUtils.logError("imageFilePath == null");
				} else {
					photoBitmap = BitmapFactory.decodeFile(imageFilePath);
					savedImagePath = imageFilePath;
				}

				LogUtils.logError(savedImagePath);
				if (photoBitmap == null) {
					break;
				}
				com.taltator.hotmomeveryday.util.LogUtils.logInfo(photoBitmap
						.getWidth() + "|||" + photoBitmap.getHeight());
				// 按图片宽度选择水印大小
				if (photoBitmap.getWidth() <= 240) {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo50);
				} else if (photoBitmap.getWidth() <= 480) {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo100);
				} else if (photoBitmap.getWidth() <= 960) {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo200);
				} else {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo400);
				}
				logoBitmap = BitmapFactory.decodeStream(logoStream);
				try {
					logoStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The stamped copy replaces photoBitmap; the logo can be recycled afterwards
				// because the canvas has already copied its pixels.
				photoBitmap = overlayLogo(photoBitmap, logoBitmap);

				logoBitmap.recycle();

				// The new adapter always shows exactly one row, loaded from savedImagePath.
				listView.setAdapter(new PictureAdapter());
				PictureAdapter adapterNew = new PictureAdapter();
				adapterNew.notifyDataSetChanged();
				break;
			case GALLERY_REQUEST:

				ContentResolver resolver = this.getContentResolver();
				Uri uri = data.getData();

				// Any exception from decoding, writing or stamping is caught at the end of this
				// block, leaving the photo unshown with no message.
				try {
					photoBitmap = MediaStore.Images.Media
							.getBitmap(resolver, uri);

					if (photoBitmap != null) {
						// Uses the same fixed path as the camera, so a gallery pick replaces the
						// last captured file. mkdirs creates every missing parent directory.
						String path = picturesDir + "takepicture.jpg";
						File file = new File(path);
						if (!file.getParentFile().exists()) {
							file.getParentFile().mkdirs();
						}
						if (file.exists()) {
							file.delete();
						}

						FileOutputStream fOut = null;
						try {
							fOut = new FileOutputStream(path);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						// Written as JPEG at quality 100, so both sources end up as a file under
						// savedImagePath for PictureAdapter and saveBitmapToFile.
						photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.close();
						savedImagePath = path;

						// 按图片宽度选择水印大小
						if (photoBitmap.getWidth() <= 240) {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo50);
				} else if (photoBitmap.getWidth() <= 480) {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo100);
				} else if (photoBitmap.getWidth() <= 960) {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo200);
				} else {
					logoStream = this.getResources().openRawResource(
							R.drawable.logo400);
				}

				logoBitmap = BitmapFactory.decodeStream(logoStream);
				logoStream.close();
				photoBitmap = overlayLogo(photoBitmap, logoBitmap);
				logoBitmap.recycle();
				listView.setAdapter(new PictureAdapter());
				PictureAdapter adapterSelect = new PictureAdapter();
				adapterSelect.notifyDataSetChanged();
					} else {
						Toast.makeText(this, "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {

				}

				break;
			}
		}

	}

	/**
	 * Returns a new ARGB_8888 bitmap the size of the original, or null when the original is null;
	 * logoBitmap must be non-null otherwise. The logo's top-left corner is placed at (width minus
	 * logo width, height minus logo height): for a 720x1280 photo and a 200x80 logo, that is (520,
	 * 1200). A logo larger than the photo gets a negative offset and is clipped.
	 */
	private Bitmap overlayLogo(Bitmap orignBitmap, Bitmap logoBitmap) {
		Bitmap result = null;
		if (orignBitmap != null) {
			int orignWidth = orignBitmap.getWidth();
			int orignHeight = orignBitmap.getHeight();
			int logoWidth = logoBitmap.getWidth();
			int logoHeigth = logoBitmap.getHeight();
			result = Bitmap.createBitmap(orignWidth, orignHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			canvas.drawBitmap(orignBitmap, 0, 0, null);
			canvas.drawBitmap(logoBitmap, orignWidth - logoWidth, orignHeight
					- logoHeigth, null);
			// No transform is applied between save and restore, so the pair leaves the drawing as
			// it is.
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		}
		return result;
	}

	private class PictureAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public PictureAdapter() {
			inflater = LayoutInflater.from(OnephoneTemplate.this);
		}

		public int getCount() {
			return 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.onephonetemplateadapt, null);
			imageView = (ImageView) view.findViewById(R.id.imageView);
			imageLoader.displayImage("file://" + savedImagePath, imageView,
					imageOptions);
			return view;
		}
	}

	/**
	 * 缩放Bitmap图片
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = w / width;
		float scaleHeight = h / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return resizedBitmap;
	}

	/**
	 * PNG is lossless, so the quality 100 argument has no effect. Base64.DEFAULT inserts line
	 * breaks into the output, so the returned string spans several lines for any but tiny images.
	 */
	public static String toBase64(Bitmap bm) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);

		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

	}

}

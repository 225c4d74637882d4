/*
 * Lets the user write a caption over a template image and publish it. onCreate reads the month and
 * class strings from preferences and takes the template bitmap for the "phone" URI from the memory
 * cache. It also makes the title field draggable and prepares a popup whose grid lists the two
 * post types. drawCaption paints text onto a copy of the template and saves it as PNG.
 * downsampleForUpload and writeJpegToFile shrink a bitmap and write it as JPEG to the same
 * AppUtils.TEST_IMAGE_PATH. publish, loadTemplates and loadUsers each start a background thread
 * given this activity, and results return through CompileHandler.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 爆料编写类
 */
public class Compile extends Activity {

	ImageView modelImageView;
	/**
	 * Stays null when the URI is not in the memory cache; drawCaption reads its size, so it needs
	 * a bitmap here.
	 */
	Bitmap templateBitmap = null;

	/* 模板图片地址 */
	private String phone;

	String baseUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;

	PopupWindow popupWindow;
	private View popupView;
	GridView popupGrid;

	/* 完成按钮 */
	private ImageButton completeButton;

	/* 月份 */
	String month = "";

	/* 发表方式集合 */
	private ArrayList<String> postTypes;

	/* 发表方式列表 */
	PostTypeAdapter postTypeAdapter;
	/* 用户列表 */
	ArrayList<HashMap<Object, Object>> userList;

	/* 用户列表适配器 */
	UserAdapter userAdapter;

	/* 模板，爆料图片覆盖重叠处理 */
	int textX;
	/**
	 * drawCaption draws the first row of a caption under 75 characters at (textX, textY) on the
	 * template.
	 */
	int textY;
	int touchX = 0;
	int touchY = 0;
	/**
	 * Holds the last composite built by drawCaption, at the full template size in ARGB_8888.
	 */
	Bitmap resultBitmap;
	View rootLayout;

	EditText titleEdit;

	private final int MSG_START = 1;
	private final int MSG_DONE = 3;
	private final int MSG_ERROR = 2;
	private ProgressDialog progressDialog = null;

	LoadingDialog helper = null;

	String className;
	String objectString;

	String captionText;

	String pendingText;

	Handler handler = new CompileHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compile);
		MyApplication.getInstance().addActivity(this);

		helper = new LoadingDialog(this);

		SharedPreferences preferences = getSharedPreferences("attribute ",
				Context.MODE_APPEND);
		month = preferences.getString("month", "");
		className = preferences.getString("clsstr", "");
		objectString = preferences.getString("duixiangstring", "");

		rootLayout = findViewById(R.id.rela);

		userList = new ArrayList<HashMap<Object, Object>>();

		userList.clear();

		// 对应monthpop中的数据
		postTypes = new ArrayList<String>();

		// CompileSubmitListener receives the adapter position, so position 0 or 1 identifies which
		// of these two strings was tapped.
		postTypes.add("直接发表");
		postTypes.add("邀请达人评论");
		postTypeAdapter = new PostTypeAdapter();
		userAdapter = new UserAdapter();

		/* 获取模板图片地址 */
		Intent intent = getIntent();
		// Requires a "phone" string extra, since phone.equals below dereferences it.
		phone = intent.getExtras().getString("phone");

		titleEdit = (EditText) findViewById(R.id.edittitle);

		modelImageView = (ImageView) findViewById(R.id.modelImageView);

		// 从内存缓存中取模板图片
		for (int i = 0; i < Hotmomsaid.FadeInDisplayListener.loadedUris.size(); i++) {
			if (phone.equals(Hotmomsaid.FadeInDisplayListener.loadedUris.get(i))) {
				LogUtils.logInfo("in");
				if (MemoryCacheUtils.findCachedBitmapsForImageUri(phone, ImageLoader.getInstance().getMemoryCache())
						.size() != 0) {
					templateBitmap = (Bitmap) MemoryCacheUtils.findCachedBitmapsForImageUri(phone, ImageLoader.getInstance().getMemoryCache())
							.get(0);
					LogUtils.logInfo("" + templateBitmap);
				}
			}
		}

		if (templateBitmap != null) {
			modelImageView.setImageBitmap(templateBitmap);
		} else {
			// 提示获取图片失败
			Toast.makeText(Compile.this, "获取模板失败", Toast.LENGTH_SHORT).show();
			modelImageView.setBackgroundResource(R.drawable.wrongimageurl);
		}

		// 屏幕尺寸
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Drag bounds for the title field are the full screen width and the screen height less 50
		// pixels.
		int screenHeight = getResources().getDisplayMetrics().heightPixels - 50;

		titleEdit.setOnTouchListener(new DragTouchListener(this, screenWidth,
				screenHeight));
		popupView = getLayoutInflater()
				.inflate(R.layout.monthpop, null);
		popupGrid = (GridView) popupView.findViewById(R.id.liniView);
		// A full-width popup sized to its content. Being focusable with a background drawable lets
		// it take key input and close on an outside touch.
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 让popupwindow获得焦点
		popupWindow.setFocusable(true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 动画效果
		popupWindow.setAnimationStyle(R.style.animation);

		completeButton = (ImageButton) findViewById(R.id.complete);
		completeButton.setOnClickListener(new CompileShowPopupListener(this));

		// 返回按钮
		ImageButton imageButton = (ImageButton) findViewById(R.id.back);
		imageButton.setOnClickListener(new CompileBackClickListener(this));

	}

	@Override
	public void onResume() {

		// Runs on every resume, so a new LoadPointsThread starts each time the screen comes back.
		loadTemplates();
		super.onResume();
	}

	class PostTypeAdapter extends BaseAdapter {
		@SuppressWarnings("unused")
		LayoutViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(Compile.this);
		final Compile compile = Compile.this;

		/* 发表方式数量 */
		public int getCount() {
			return postTypes.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/* 常规listview加载 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {

				viewHolder = new LayoutViewHolder();

				convertView = inflater
						.inflate(R.layout.monthadapt, null);
				viewHolder.button3 = (Button) convertView
						.findViewById(R.id.color);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (LayoutViewHolder) convertView.getTag();
			}

			// A new CompileSubmitListener is attached on each bind, so a recycled row always acts
			// for its current position.
			viewHolder.button3.setText(postTypes.get(position));

			viewHolder.button3
					.setOnClickListener(new CompileSubmitListener(this,
							position));

			return convertView;

		}

	}

	/**
	 * Draws the template at full size onto a new ARGB_8888 bitmap, then draws the text in rows 25
	 * pixels apart. Under 75 characters, the text is cut into 14-character rows from (textX,
	 * textY). For example, 30 characters give rows 0 to 13 and 14 to 27, then 28 to 29 at textY +
	 * 50. Longer text uses 15-character rows from (10, 50). The result is saved as PNG at
	 * TEST_IMAGE_PATH.
	 */
	void drawCaption(ImageView goodsimage, final String text) {
		int x = 0, y = 0;
		int width = templateBitmap.getWidth();
		int height = templateBitmap.getHeight();
		LogUtils.logInfo("宽" + width + "高" + height);
		int length = text.length();
		resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(resultBitmap);

		Paint paint = new Paint();
		paint.setDither(true); // 防抖动
		paint.setFilterBitmap(true);// 过滤一些
		Rect src = new Rect(0, 0, templateBitmap.getWidth(),
				templateBitmap.getHeight());
		Rect dst = new Rect(x, y, width, height);
		canvas.drawBitmap(templateBitmap, src, dst, paint);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTextSize(20);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(getResources().getColor(R.color.weihei));

		if (length < 75) {
			int number = length / 14;
			String[] bbb = new String[number];
			for (int j = 0; j < number; j++) {
				bbb[j] = text.substring(j * 14, (j + 1) * 14);
				canvas.drawText(bbb[j], textX, textY + j * 25, paint);
			}

			canvas.drawText(text.substring(number * 14, length), textX, textY
					+ number * 25, paint);
		} else {
			int number1 = length / 15;
			String[] bbb = new String[number1];
			for (int j = 0; j < number1; j++) {
				bbb[j] = text.substring(j * 15, (j + 1) * 15);
				canvas.drawText(bbb[j], 10, j * 25 + 50, paint);
			}
			canvas.drawText(text.substring(number1 * 15, length), 10, number1 * 25 + 50,
					paint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		// 存储新合成的图片
		saveBitmap(resultBitmap, AppUtils.TEST_IMAGE_PATH);

	}

	/**
	 * 保存图片
	 * 
	 * @param bitmap
	 * @param path
	 */
	public void saveBitmap(Bitmap bitmap, String path) {
		// Writes lossless PNG, creating the file if needed. IO errors are printed and not passed
		// to the caller.
		File file = new File(path);

		try {
			file.createNewFile();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100,
					fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Encodes the bitmap as JPEG at quality 100, or at quality 50 if that exceeds 1024 KB. It then
	 * reads only the bounds to pick a sample size, decodes again with it, and hands the result to
	 * writeJpegToFile. Example: 1620 by 1080 gives be = 3, about 540 by 360, and 720 by 1920 gives
	 * 2. A square image is never sampled because neither branch matches.
	 */
	final String downsampleForUpload(Bitmap bitmap) {

		// 压缩成jpeg格式
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		// 将bitmap放在bytearrayoutputstream
		if (outputStream.toByteArray().length / 1024 > 1024) {// 判断如果图片大于1M，重新压缩
			outputStream.reset();// 重置bytearrayoutputstream即清空
			// 这里以质量50压缩，把压缩后的数据存放到bytearrayoutputstream中
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				outputStream.toByteArray());

		// 这里为真实压缩操作
		BitmapFactory.Options optionsTwo = new BitmapFactory.Options();
		optionsTwo.inJustDecodeBounds = true;
		Bitmap realBitmap = BitmapFactory.decodeStream(inputStream, null,
				optionsTwo);

		optionsTwo.inJustDecodeBounds = false;// 现在真正开始解析图片

		int width = optionsTwo.outWidth;

		int height = optionsTwo.outHeight;
		int be = 1;

		if (width > height && width > 540.0f) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (optionsTwo.outWidth / 540.0f);
		} else if (width < height && height > 960.0f) {
			// 如果高度高的话根据高度固定大小缩放
			be = (int) (optionsTwo.outHeight / 960f);
		}
		if (be <= 0)
			be = 1;
		optionsTwo.inSampleSize = be;// 设置缩放比例

		// 重新读入图片，注意optionsTwo.inJustDecodeBounds设置为false
		inputStream = new ByteArrayInputStream(outputStream.toByteArray());
		realBitmap = BitmapFactory.decodeStream(inputStream, null, optionsTwo);

		return writeJpegToFile(realBitmap);

	}

	private String writeJpegToFile(Bitmap bitmap) {
		int options;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// 读入第一次图片
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		LogUtils.logInfo(String.valueOf(outputStream.toByteArray().length / 1024));
		options = 100;

		// Quality drops by 10 on each pass until the JPEG is at most 100 KB by integer division,
		// meaning under 103424 bytes, or quality 0 has been tried. The first pass re-encodes at
		// quality 100 again.
		while (outputStream.toByteArray().length / 1024 > 100 && options >= 0) {

			outputStream.reset();

			bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);

			options -= 10;
		}

		LogUtils.logInfo(String.valueOf(outputStream.toByteArray().length / 1024));

		byte[] jpg = outputStream.toByteArray();

		// 将jpg写入文件
		File file = new File(AppUtils.TEST_IMAGE_PATH);
		// Removes the earlier file at TEST_IMAGE_PATH, which drawCaption also writes as PNG, so
		// this JPEG replaces it. The fixed path is returned whether or not the write succeeded.
		file.delete();

		BufferedOutputStream bufferedOutputStream = null;
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			bufferedOutputStream = new BufferedOutputStream(
					fileOutputStream);
			bufferedOutputStream.write(jpg);
			bufferedOutputStream.close();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return AppUtils.TEST_IMAGE_PATH;

	}

	/**
	 * 启动上传线程
	 */
	final int publish(final String includePic, final File file,
			final String baseUrl, final String mid, final String title,
			final String variId, final String imageURLString,
			final String models, final String pageOneX, final String pageOneY,
			final float reSizeWidth, final float width, final String authToken,
			final String userId, final int imageHeight) {

		// Passes all arguments unchanged to PostUploadThread and returns 0 at once, before any
		// upload has happened.
		new PostUploadThread(this, baseUrl, includePic, mid, title, variId,
				imageURLString, models, pageOneX, pageOneY, reSizeWidth, width,
				authToken, userId, imageHeight, file).start();

		return 0;
	}

	/**
	 * 启动加载线程
	 */
	final void loadTemplates() {
		new LoadPointsThread(this).start();
	}

	/**
	 * 从服务器获得的用户列表
	 */
	class UserAdapter extends BaseAdapter {

		/**
		 * viewHolder and object are adapter fields overwritten on each getView call, so they
		 * describe only the row bound last.
		 */
		LayoutViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(Compile.this);
		final Compile compile = Compile.this;
		HashMap<Object, Object> object = null;

		public int getCount() {
			return userList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			if (convertView == null) {

				viewHolder = new LayoutViewHolder();

				convertView = inflater
						.inflate(R.layout.monthadapt, null);
				viewHolder.button3 = (Button) convertView
						.findViewById(R.id.color);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (LayoutViewHolder) convertView.getTag();
			}
			// The new map is replaced at once by the list entry. The row label comes from its
			// "username" value, and RewardClickListener2 receives the same map.
			object = new HashMap<Object, Object>();
			object = userList.get(position);
			viewHolder.button3.setText((String) object.get("username"));
			viewHolder.button3.setOnClickListener(new RewardClickListener2(
					this, object));

			return convertView;

		}

	}

	/**
	 * 启动加载用户线程
	 */
	final void loadUsers() {
		// Each call starts a fresh PostTopicThread2 that is given this activity.
		new PostTopicThread2(this).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources()
					.getString(R.string.hold));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			break;

		}
		return progressDialog;
	}

	@Override
	public void onBackPressed() {
		// finish only marks the activity as finishing, so it can still start Comic afterwards
		// before going back.
		this.finish();
		Intent intent = new Intent();
		intent.setClass(Compile.this, Comic.class);
		startActivity(intent);
		super.onBackPressed();

	}

}

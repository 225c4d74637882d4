/*
 * Shows one image full screen and lets it be panned and zoomed. The image is the bitmap held in
 * the image loader's memory cache for the URI passed in the "phone" extra. onCreate finds that
 * bitmap, fitToScreen sets the minimum scale, and centerImage moves the image into view before the
 * matrix is applied to the ImageView. Touches go to ZoomTouchListener, which is given this
 * activity, while clampScale, spacing and midPoint work on the shared matrix and savedMatrix.
 * Without a cached bitmap, a toast and an error background are shown instead.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

/**
 * 大图浏览类
 */
public class Bigview extends Activity {

	/**
	 * Filled once in onCreate; its pixel width and height are the screen bounds used by
	 * fitToScreen and centerImage.
	 */
	DisplayMetrics displayMetrics;

	float minScale; // determined dynamically to be the minimum
					// required to fit the screen

	static final float MAX_SCALE = 4f; // max zoom scale

	/* 图片加载 */
	private Bitmap bitmap = null;

	/* 触屏模式定义 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int touchMode = NONE;

	/* 触屏事件，用于图片放大，拖拽 */
	Matrix matrix = new Matrix();
	/**
	 * Copy of matrix that clampScale puts back when a zoom step goes past MAX_SCALE.
	 */
	Matrix savedMatrix = new Matrix();
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1f;

	/* 当前图片的地址 */
	private String phone = null;

	/**
	 * imageView 显示
	 */
	ImageView imageView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigview);
		MyApplication.getInstance().addActivity(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		/* 获取传入的图片地址 */
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the launching intent to carry a "phone" string, since phone.equals below
		// dereferences it.
		phone = (String) bundle.get("phone");

		// The URI is only looked up in the memory cache if it appears in Hotmomsaid's loadedUris
		// list; the first cached bitmap found is used.
		for (int i = 0; i < Hotmomsaid.FadeInDisplayListener.loadedUris.size(); i++) {
			if (phone.equals(Hotmomsaid.FadeInDisplayListener.loadedUris.get(i))) {
				LogUtils.logInfo("in");
				if (MemoryCacheUtils.findCachedBitmapsForImageUri(phone, ImageLoader.getInstance().getMemoryCache())
						.size() != 0) {
					bitmap = (Bitmap) MemoryCacheUtils.findCachedBitmapsForImageUri(phone, ImageLoader.getInstance().getMemoryCache()).get(0);
					LogUtils.logInfo("" + bitmap);
				}
			}
		}

		/* 设置返回按钮 */
		ImageButton imageButton = (ImageButton) findViewById(R.id.back);
		imageButton.setOnClickListener(new BigviewClickListener(this));

		imageView = (ImageView) findViewById(R.id.view);

		// fitToScreen must run before centerImage, because centering measures the bitmap through
		// the already scaled matrix.
		if (bitmap != null) {
			fitToScreen();
			centerImage(true, true);
			imageView.setImageBitmap(bitmap);
			imageView.setImageMatrix(matrix);
		} else {
			// 提示获取图片失败
			Toast.makeText(Bigview.this, "获取图片失败", Toast.LENGTH_SHORT).show();
			imageView.setBackgroundResource(R.drawable.wrongimageurl);
		}

		imageButton.setOnClickListener(new BigviewBackListener(this));
		imageView.setOnTouchListener(new ZoomTouchListener(this));

	}

	/**
	 * 限制最大最小放大
	 */
	private void clampScale() {
		// The scale is read once, so both tests use the value from before any correction. Below
		// minScale, setScale replaces the whole matrix and drops any translation. Above MAX_SCALE,
		// the previous matrix comes back.
		float[] values = new float[9];
		matrix.getValues(values);

		if (touchMode == ZOOM) {

			if (values[Matrix.MSCALE_X] < minScale)
				matrix.setScale(minScale, minScale);

			if (values[Matrix.MSCALE_X] > MAX_SCALE)
				matrix.set(savedMatrix);

		}

	}

	/**
	 * 获取两点间距
	 */
	final float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 两个触点的中点坐标
	 */
	final void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Example: a 2160 by 1920 bitmap on a 1080 by 1920 screen gives scaleX 0.5 and scaleY 1.0, so
	 * the scale is 0.5. A bitmap smaller than the screen gets a scale above 1, which becomes
	 * minScale but is not applied.
	 */
	private void fitToScreen() {
		int imageBitmapWidth = bitmap.getWidth();
		int imageBitmapHeight = bitmap.getHeight();

		float scale;
		float scaleX = (float) displayMetrics.widthPixels / (float) imageBitmapWidth;
		float scaleY = (float) displayMetrics.heightPixels / (float) imageBitmapHeight;
		scale = Math.min(scaleX, scaleY);
		minScale = scale;

		if (minScale < 1.0) {
			matrix.postScale(scale, scale);
		}
	}

	/**
	 * 居中图片，并修正图片边缘的位置
	 */
	protected void centerImage(boolean horizontal, boolean vertical) {

		float height;
		float screenHeight;
		float width;
		float screenwidth;

		// Works on a copy so that mapping the bounds leaves matrix unchanged; only the final
		// postTranslate moves the image.
		Matrix m = new Matrix();
		m.set(matrix);

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		height = rect.height();
		width = rect.width();

		float deltaX = 0;
		float deltaY = 0;

		if (vertical) {
			screenHeight = displayMetrics.heightPixels;
			// Example: a mapped height of 1000 with top 0 on a 1920 screen gives deltaY = 460. A
			// taller image only shifts to close a gap at its top or bottom edge.
			if (height < screenHeight) {
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = screenHeight - rect.bottom;
			}
		}

		if (horizontal) {
			screenwidth = displayMetrics.widthPixels;
			if (width < screenwidth) {
				deltaX = (screenwidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenwidth) {
				deltaX = screenwidth - rect.right;
			}
		}

		matrix.postTranslate(deltaX, deltaY);

	}

	@Override
	public void onBackPressed() {

		this.finish();
		super.onBackPressed();
	}

}

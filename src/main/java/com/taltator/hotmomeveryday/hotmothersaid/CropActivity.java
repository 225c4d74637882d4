/*
 * Lets the user pan and pinch-zoom a photo behind a ClipView frame, then sends a square cut of
 * what is on screen to the next screen. onCreate decodes the image at the path from the intent
 * extras, applies its EXIF rotation and shows it. onTouch keeps matrix in step with each gesture
 * and pushes it to the view. On the confirm click, cropBitmap snapshots the whole window and cuts
 * out the square under the ClipView. onClick then passes that square as JPEG bytes to Onephone or
 * Personshezhi, chosen by the "activity" extra, and finishes.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.ClipView;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.io.ByteArrayOutputStream;

public class CropActivity extends Activity implements View.OnClickListener, View.OnTouchListener{

	static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_ZOOM = 2;
    private static final String LOG_TAG = "11";
    
    
	private String imagePath;
	private Button sureButton;
	private Button backButton;
    // these matrices will be used to scale points of the image
    Matrix matrix = new Matrix();
    /**
     * Copy of matrix taken when a gesture starts; every move rebuilds matrix from it, so offsets
     * and scales are relative to the gesture's start rather than added up per event.
     */
    Matrix savedMatrix = new Matrix();
    // The 3 states (events) which the user is trying to perform
    int mode = MODE_NONE;
    // these PointF objects are used to record the point(s) the user is touching
    PointF start = new PointF();
    PointF mid = new PointF();
    /**
     * Finger spacing in pixels when the second finger went down; the zoom scale is the current
     * spacing divided by this.
     */
    float oldDist = 1f;
    private Bitmap bitmap = null;
	private String imageDir = AppUtils.IMAGE_DIR;
	/**
	 * Both are filled by measureBars just before cropping; they offset the crop because the
	 * captured window includes the area above the content view.
	 */
	int statusBarHeight = 0;
	int titleBarHeight = 0;
	ImageView srcPicView;
	private String sourceActivity;
	ClipView clipView;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropactivity);
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		// 获取传过来的数据
		imagePath = (String) intent.getExtras().get("string");	
		sourceActivity = (String) intent.getExtras().get("activity");
		/**
		 * 1.获得拍照后生产图片的旋转方向 2.调用rotateBitmap方法进行旋转
		 */
		int rotateValue = AppUtils.getExifRotation(imagePath);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at half width and half height, a quarter of the pixels; for example a 4000x3000
		// photo becomes 2000x1500.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(imagePath, options);	
		bitmap = AppUtils.rotateBitmap(rotateValue, bitmap);				
		srcPicView = (ImageView) findViewById(R.id.src_pic);
		srcPicView.setOnTouchListener(this);
		srcPicView.setImageBitmap(bitmap);
		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);	
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new CropBackClickListener(this));
	}
	
	
	@Override
	protected void onPause() {
		// Releases the decoded pixels once the screen is leaving; srcPicView still shows them
		// while it is only paused.
		if (isFinishing() && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// Detaches the bitmap from the view before recycling it, so the view does not draw freed
		// pixels.
		srcPicView.setImageBitmap(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		finish();
		super.onBackPressed();
	}
	
	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
        // Masking drops the pointer index bits, so second-finger down and up events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
            Log.d(LOG_TAG, "mode=DRAG" );
            mode = MODE_DRAG;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
        	oldDist = spacing(event);
            Log.d(LOG_TAG, "oldDist=" + oldDist);
            // Below 10 pixels the fingers are too close for a stable ratio, so zoom is not entered
            // and the mode stays as it was.
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = MODE_ZOOM;
                Log.d(LOG_TAG, "mode=ZOOM" );
            }
            break;
        case MotionEvent.ACTION_UP:
        // Lifting any finger ends the gesture; the remaining finger does not resume dragging until
        // a fresh ACTION_DOWN.
        case MotionEvent.ACTION_POINTER_UP:
            mode = MODE_NONE;
            Log.d(LOG_TAG, "mode=NONE" );
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == MODE_DRAG) {
            	matrix.set(savedMatrix);
                // Translation is measured from the touch-down point; for example, down at
                // (100,200) and now at (130,180) moves the image by (30,-20) from its saved
                // position.
                matrix.postTranslate(event.getX() - start.x,event.getY() - start.y);
                
            } else if (mode == MODE_ZOOM) {
                float newDist = spacing(event);
                Log.d(LOG_TAG, "newDist=" + newDist);
                if (newDist > 10f) {
                    matrix.set(savedMatrix);
                    // For example, fingers 100 px apart at the start and 150 px apart now give
                    // scale 1.5 around their starting midpoint.
                    float scale = newDist / oldDist;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
            }
            break;
        }
        // Applied after every event, including ones that leave matrix unchanged.
        view.setImageMatrix(matrix);
        return true;
	}
        /** Determine the space between the first two fingers */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /** Calculate the mid point of the first two fingers */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }
        

	@Override
	public void onClick(View v) {
		// 裁剪bitmap		
		bitmap = cropBitmap();
		// 将bitmap转换为字节流，通过Intent传给下一个界面
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// At quality 100 the bytes travel in the intent extras under "bitmap", so the cropped
		// bitmap can be recycled once it is compressed.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bitmapByte = baos.toByteArray();
		Intent intent = new Intent();

		Bundle meBundle = new Bundle();
		// 将bitamp放入bundle中
		meBundle.putByteArray("bitmap", bitmapByte);
		intent.putExtras(meBundle);
		// Any value other than "Onephone" sends the result to Personshezhi.
		if(sourceActivity.equals("Onephone")){
			intent.setClass(CropActivity.this, Onephone.class);
		}else{
			intent.setClass(CropActivity.this, Personshezhi.class);
		}
		
		startActivity(intent);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		finish();
	}
	
	
	private Bitmap cropBitmap() {
		measureBars();
		Bitmap originalBitmap = captureScreen();
		clipView = (ClipView) findViewById(R.id.clipview);
		int newWidth = clipView.getWidth();
		int newHight = newWidth;
		int newLeft = 0;
		// The square's side is the ClipView's width, and it is centred vertically in the view; for
		// example, a 720x1000 ClipView gives newTop (1000-720)/2 = 140.
		int newTop = (clipView.getHeight() - newHight) / 2;
		// The snapshot is in window coordinates, so the status and title bar heights are added to
		// the top. With a 50 px status bar and no title bar, the 720x1000 example crops from y
		// 190, 720 wide and 715 high, since 5 pixels are trimmed from the bottom.
		return Bitmap.createBitmap(originalBitmap, newLeft,newTop + titleBarHeight + statusBarHeight, newWidth,newHight - 5);
	}
	
	private void measureBars() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is the space the status bar takes.
		statusBarHeight = frame.top;
		int contenttop =
		getWindow().findViewById(android.R.id.content).getTop();
		// Whatever lies between the status bar and the content view's top is counted as the title
		// bar.
		titleBarHeight = contenttop - statusBarHeight; 
		Log.v("11", "statusBarHeight = " + statusBarHeight + ", titleBarHeight = " + titleBarHeight);
	}
	
	// 获取屏幕内容
	private Bitmap captureScreen() {
		View cv = getWindow().getDecorView();
		cv.setDrawingCacheEnabled(true);
		cv.buildDrawingCache();
		// The drawing cache holds the whole decor view as drawn, so the photo, the ClipView
		// overlay and the bars are all in it.
		Bitmap bmp = cv.getDrawingCache();
		return bmp;
	}
	
	
}

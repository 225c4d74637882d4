/*
 * Runs a screen where the user builds a post on top of a photo and sends it to a server. A photo
 * arrives as image bytes in the launching intent, from the gallery, or from the camera result. It
 * is shrunk, shown in phoneImage and written as a JPEG whose path is kept in imagePath. The user
 * can drag tag buttons over the photo and switch between an emoji grid and the soft keyboard; tag
 * labels, positions and the title text are saved in the "tip" preferences. onPause and onResume
 * keep that state between visits, and the two post methods send the fields as URL query
 * parameters, with or without the file as the request body.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.taltator.hotmomeveryday.service.AbsExpandableListActivity;
import com.taltator.hotmomeveryday.service.MyApplication;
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
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * expandableListView and imageLoader are not declared in this class and are inherited fields;
 * onCreate fills the first and onResume configures the second.
 */
public class Onephone extends AbsExpandableListActivity
{

	private static final int PHOTO_REQUEST_CROP = 1;
	private static final int PHOTO_REQUEST_GALLERY = 2;
	private static final int PHOTO_REQUEST_CAMERA = 3;

	String lastTitle,lastPath;
	DisplayImageOptions imageOptions;
	TextView clickText;
	UserListAdapter adapter;
	RelativeLayout tipLayer;
	/**
	 * Starts at -1 because addTipButton increments it before use, so the first tag gets index 0;
	 * onPause sets it back to -1 when it clears pending labels.
	 */
	private int tipCount = -1;
	/**
	 * tipLeft and tipTop are the margins onResume uses to place a new tag, and addTipButton stores
	 * them under keys prefixed with the tag index.
	 */
	int tipLeft=0;
	int tipTop=0;
	private RelativeLayout completeLayout;
	SharedPreferences categoryPrefs;
	String category="";
	/**
	 * viewTop and viewLeft hold the last clamped position from handleTipDrag, which returns them
	 * on every event, including down and up events that do not move the view.
	 */
	private int viewTop = 0;
	float textSize;
    String myUsername;
	private TextView sendWhereText,sendDongText;
    SharedPreferences backColorPrefs;
	SharedPreferences.Editor backColorEditor;
	PopupWindow popupWindow;
	private View popupView;
	ImageView checkBox;
	private GridView faceGrid;
	com.taltator.hotmomeveryday.hotmothersaidservice.FaceAdapter faceAdapter;
	com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog tipAdapter=null;
	private ImageView faceToggle,phoneImage;
	private InputMethodManager inputManager;
	private int downX, downY,lastX, lastY;
	private AlphaAnimation alphaAnimation;
    SharedPreferences tipPrefs;
	SharedPreferences.Editor tipPrefsEditor;
    ImageButton clickHand;
	private LinearLayout selectCheckLayout;
    EditText titleEdit;
	private RelativeLayout bottomLayout;
	String nickName;
	Button tipsButton,peopleButton,linkButton;//标签选项
	private ArrayList<String> menuItems;
	View tipArea;
	private RelativeLayout backLayout;
	
	/**
	 * 请求标识常量 
	 */
	private final int requestCrop= 1;
	/**
	 * These are private final ints with constant initializers, so they count as compile-time
	 * constants and can serve as case labels in onActivityResult.
	 */
	private final int requestCamera= 3;
	private final int requestGallery= 2;
	private final int requestOther= 4;
	int tipIndex = 0;
	int tipSelected = 0;
    Boolean flag=false;

    int tapTotal = 0;

	/**
	 * fashionFlag is set only in onResume, for the fashion category; draftText and draftTip keep
	 * their empty values in the code shown.
	 */
	String draftText = "", draftTip = "", fashionFlag = "";
    Boolean loaded = false;
	/**
	 * Copied once, when the activity object is built, so a later change to ApiClient.baseUrl does
	 * not reach an instance that already exists.
	 */
	String serverUrl = com.taltator.hotmomeveryday.service.ApiClient.baseUrl;
    int tapCount = 0;
	int bitmapWidth = 0;
    private int viewLeft = 0;
   ArrayList<String> tipTexts = null;
    ArrayList<HashMap<Object, Object>> userList;
    /**
     * Set only by handleTipDrag on ACTION_UP: true when the finger moved less than 2 pixels on
     * both axes, false otherwise.
     */
    Boolean isTap = true;
    Handler handler = new PublishHandler(this);
	public String shareText;
	String tipSide = "";

	/**
	 * photoBitmap is the shrunk bitmap shown in phoneImage and written to disk; fullBitmap is the
	 * decoded source and is recycled once a shrunk copy exists. onPause recycles both.
	 */
	Bitmap photoBitmap = null;
	private Bitmap fullBitmap = null;

    /**
     * 拍照或跟已有图片加载地址
     */
    String imagePath = null;
	/**
	 * 女人说拍照存放路径
	 */
	String photoDir = AppUtils.IMAGE_DIR;

	ScrollView scrollView;

    /**
     * tipItems and tipButtons grow together in addTipButton, so index j in both lists refers to
     * the same tag, and the listeners get that same j.
     */
    List<com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo> tipItems = new ArrayList<com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo>();
    List<Button> tipButtons=new ArrayList<Button>();
	List<Integer> tipOffsets=new ArrayList<Integer>();


    /**
     * Builds the views and listeners only; the photo, the category and the login check are all
     * handled in onResume, which runs after this method on every visit.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onephone);
		// Registers the activity with the application object's activity list.
		MyApplication.getInstance().addActivity(this);
		// Keeps the soft keyboard hidden when the window first appears; toggleFaceOrKeyboard shows
		// it later on demand.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 tipAdapter=new com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog(this);
		//插件采用的ImageLoader来异步加载显示网络图片
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.anim.dialog_huancong)
                .showImageForEmptyUri(R.drawable.point)
                .showImageOnFail(R.drawable.wrongimageurl)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
		
        // One shared animation: loadPhotoFromIntent and the camera branch of onActivityResult
        // attach it to clickHand and start it, so the hint pulses between 10% and full opacity.
        alphaAnimation=new AlphaAnimation(0.1f,1.0f);       //AlphaAnimation 控制渐变透明的动画效果
		alphaAnimation.setDuration(500); 		// 动画持续500毫秒
		alphaAnimation.setRepeatCount(-1);  	// 设置无限循环
		alphaAnimation.setRepeatMode(Animation.REVERSE);//动画重复模式
		// Used by toggleFaceOrKeyboard to hide or show the keyboard for the emoji toggle and the
		// title field.
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		scrollView=(ScrollView)findViewById(R.id.scroll);
		faceAdapter=new com.taltator.hotmomeveryday.hotmothersaidservice.FaceAdapter(this);
		faceGrid = (GridView) findViewById(R.id.tweet_pub_faces);
		faceGrid.setAdapter(faceAdapter);
		faceGrid.setOnItemClickListener(new EmojiItemClickListener(Onephone.this));

		tipTexts = new ArrayList<String>();
		// Mode 0 is MODE_PRIVATE. This file keeps the pending labels "tips" and "people", the
		// per-tag keys, the title text and the "yes" flag that onPause consumes.
		tipPrefs = getSharedPreferences("tip", 0);
		tipPrefsEditor = tipPrefs.edit();
        // Read for the key "category" in onResume and in the camera branch, where the value
        // selects the hint background and the send options.
        categoryPrefs =getSharedPreferences("tiezizan", 0);

		userList = new ArrayList<HashMap<Object, Object>>();
		userList.clear();
		// Two fixed entries, matching the two groups that UserListAdapter draws.
		menuItems = new ArrayList<String>();
		menuItems.add("直接发表");
		menuItems.add("邀请达人评论");
		// Group 0 has no children; group 1 has one child for each entry in userList, so the popup
		// list grows as userList is filled.
		adapter = new UserListAdapter();
		LogUtils.logError(draftText);

		LogUtils.logError(fashionFlag);

		// Writes 12 to both keys each time the activity is created, so earlier values are replaced
		// before any post is built.
		backColorPrefs =getSharedPreferences("backcolor", 0);
	    backColorEditor = backColorPrefs.edit();
		backColorEditor.putInt("textcolor", 12);
		backColorEditor.putInt("backnum",12);
		backColorEditor.commit();
		
		titleEdit = (EditText) findViewById(R.id.edittitle);
        faceToggle = (ImageView) findViewById(R.id.tweet_pub_footbar_face);
       tipsButton = (Button) findViewById(R.id.tipssss);
		peopleButton=(Button) findViewById(R.id.people);
		linkButton=(Button) findViewById(R.id.link);
		clickHand=(ImageButton)findViewById(R.id.click_hand);
		clickText=(TextView)findViewById(R.id.click_text);
		tipLayer= (RelativeLayout) findViewById(R.id.relati);
		bottomLayout=(RelativeLayout)findViewById(R.id.bottom);
		// The tag option buttons and the bottom bar stay hidden until a photo loads;
		// loadPhotoFromIntent and the camera branch make bottomLayout visible.
		tipsButton.setVisibility(View.GONE);
		 peopleButton.setVisibility(View.GONE);
		linkButton.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		// Each listener receives this activity and works through its package-visible members and
		// methods, such as showFaceInput and toggleFaceOrKeyboard.
		titleEdit.setOnClickListener(new OpenPanelClickListener(this));
		faceToggle.setOnClickListener(new OpenSecondPanelClickListener(this));
		peopleButton.setOnClickListener(new RightTabClickListener(this));
		tipsButton.setOnClickListener(new LeftTabClickListener(this));
		linkButton.setOnClickListener(new LinkClickListener2(this));
		clickHand.setOnClickListener(new ToggleViewsClickListener(this));

	    //设置输入文字的大小
		textSize = titleEdit.getTextSize() - 10;
         // The photo view has both a touch and a click listener; whether the click listener gets a
         // click depends on what the touch listener returns.
         phoneImage = (ImageView) findViewById(R.id.phoneview);
		//绑定触摸事件
		phoneImage.setOnTouchListener(new TouchPositionListener(this));
		phoneImage.setOnClickListener(new ToggleMenuListener(this));
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new BackPressListener(this));
		tipArea=findViewById(R.id.rela);

		 // The checkbox and the two texts beside it sit inside selectCheckLayout, which onResume
		 // shows or hides by category.
		 checkBox=(ImageView)findViewById(R.id.checkbox);
        sendWhereText=(TextView)findViewById(R.id.send_to_where);
		// Text sizes go through AppUtils.scaleForScreen with a base of 26, the same base used for
		// tag buttons and the list's add button.
		sendWhereText.setTextSize(AppUtils.scaleForScreen(Onephone.this, 26));
		sendDongText=(TextView)findViewById(R.id.send_to_dong);
		sendDongText.setTextSize(AppUtils.scaleForScreen(Onephone.this, 26));
        selectCheckLayout=(LinearLayout)findViewById(R.id.select_check);
		//点击选择按钮，根据选择结果选中和取消选中
		checkBox.setOnClickListener(new CheckboxListener(this));

		RelativeLayout changeTu=(RelativeLayout)findViewById(R.id.changtu);
		changeTu.setOnClickListener(new PickPictureListener(this));

		RelativeLayout takePhoto=(RelativeLayout)findViewById(R.id.paizhao);
		takePhoto.setOnClickListener(new ResetAndCaptureClickListener(this));


		 // The popup content is inflated once and reused, so the expandable list inside it keeps
		 // its state between showings.
		 popupView = getLayoutInflater().inflate(
				R.layout.expertpop, null);
		expandableListView = (ExpandableListView) popupView.findViewById(R.id.liniView);
		// Removes the default group arrow, because getGroupView draws its own arrow image.
		expandableListView.setGroupIndicator(null);
		// FILL_PARENT on both sides makes the popup cover the whole window.
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		popupWindow.setFocusable(true);
		// On older platform versions a PopupWindow closes on outside touches or back only when it
		// has a background, so an empty drawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);

		expandableListView.setOnGroupClickListener(new GroupClickSubmitListener(this));

		completeLayout= (RelativeLayout) findViewById(R.id.complete);
		// Publishing starts from this listener; the post itself is sent on a background thread by
		// startPosting.
		completeLayout.setOnClickListener(new PublishClickListener(this));
	}

    /**
     * 添加带格式的TipButton
     */
    private Button addTipButton(){
        //添加标签按钮，并保存上一个tip的位置
        tipCount++;
        // Saves the position for the new index, for example "0lastlefttip" and "0lasttoptip" for
        // the first tag, before the button exists.
        tipPrefsEditor.putInt( tipCount+"lastlefttip",tipLeft);
        tipPrefsEditor.putInt( tipCount+"lasttoptip",tipTop);
        tipPrefsEditor.commit();
        Button tipButton;
        // The button is created without a parent; placeTipButton adds it to the layout and styles
        // it.
        tipButton=new Button(Onephone.this);
        tipButton.setTextSize(AppUtils.scaleForScreen(Onephone.this, 26));
		com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo ti=new com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo();

		tipButton.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The tag's direction comes from tipSide, and its label comes from "tips" for the left
		// side and from "people" otherwise.
		ti.setDirection(tipSide);
		LogUtils.logError(ti.getDirection());
		if(tipSide=="left"){
			ti.setLabel(tipPrefs.getString("tips",""));
		}
		else{
			ti.setLabel(tipPrefs.getString("people", ""));
		}
		// Appending to both lists keeps them index-aligned for the loops below.
		tipItems.add(ti);
		tipButtons.add(tipButton);
		// Rewrites every tag's entries, not only the new one. After a third tag the keys "0direct"
		// through "2direct" and "0text" through "2text" all hold current values.
		if(tipItems.size()!=0){
			for(int j=0;j<tipItems.size();j++){
				LogUtils.logError(tipItems.get(j).getDirection());
				tipPrefsEditor.putString( j+"direct",tipItems.get(j).getDirection());
				tipPrefsEditor.putString( j+"text",tipItems.get(j).getLabel());
				tipPrefsEditor.commit();
			}
		}
		// Sets new listeners on every button with its list index j, so each listener knows which
		// entry in tipButtons and tipItems it belongs to.
		if(tipButtons.size()!=0){
			for(int j=0;j<tipButtons.size();j++){
				tipButtons.get(j).setOnTouchListener(new ButtonDragListener(Onephone.this, j));
		        tipButtons.get(j).setOnClickListener(new DeleteItemClickListener(Onephone.this, j));
			}
		}
        // Returned still detached; the caller must pass it to placeTipButton to make it visible.
        return tipButton;

	}

    /**
     * Places the button with margins from the layout's top-left corner, so left and top are in
     * pixels relative to tipLayer.
     */
    private void placeTipButton(RelativeLayout layout,int left,int top,Button tipButton){
        RelativeLayout.LayoutParams tipParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tipParam.leftMargin=left;
        tipParam.topMargin=top;
        layout.addView(tipButton,tipParam);
        // White text, with a background alpha of 160 out of 255.
        tipButton.setTextColor(0xffffffff);
        tipButton.getBackground().setAlpha(160);
        // The side chooses both the arrow background and which pending label, "tips" or "people",
        // becomes the button text.
        if(tipSide=="left"){
        	tipButton.setBackgroundResource(R.drawable.tag_text_bg_left);
         	tipButton.setText(tipPrefs.getString("tips", ""));
        }else{
    		tipButton.setBackgroundResource(R.drawable.tag_text_bg_right);
    		tipButton.setText(tipPrefs.getString("people", ""));
        }
	}

    /**
     * 标记表情界面已打开后切换，即切换到输入键盘
     */
    final void showFaceInput()
	{
		// Setting the tag first makes toggleFaceOrKeyboard take its keyboard branch, so this call
		// always ends with the keyboard showing and the grid hidden.
		faceToggle.setTag(1);
		toggleFaceOrKeyboard();
	}
    /**
     * 表情图标界面 切换判断
     */
    final void toggleFaceOrKeyboard()
	{
		// A null tag means the emoji grid is closed: the keyboard is hidden and the grid shown.
		// Any non-null tag reverses this.
		if (faceToggle.getTag() == null)
		{
			inputManager.hideSoftInputFromWindow(faceToggle.getWindowToken(), 0);
			showFaceGrid();
		}
		else
		{
			inputManager.showSoftInput(titleEdit, 0);
			showKeyboard();
		}
	}
    /**
     * 显示表情图标面板
     */
    private void showFaceGrid()
	{
		faceToggle.setImageResource(R.drawable.widget_bar_keyboard);
		// The Integer 1 tag marks the grid as open; onBackPressed compares it with
		// Integer.valueOf(1) to decide whether back should only close the grid.
		faceToggle.setTag(Integer.valueOf(1));
		faceGrid.setVisibility(View.VISIBLE);
	}
    /**
     * 显示输入键盘
     */
    private void showKeyboard()
	{
		faceToggle.setImageResource(R.drawable.widget_bar_face);
		// Clearing the tag marks the grid as closed; this method does not call showSoftInput
		// itself.
		faceToggle.setTag(null);
		faceGrid.setVisibility(View.GONE);
	}

    /**
     * 处理标签拖放
     * @param v 被拖动的view
     * @param event 触摸事件
     * @return 当前的左边距和上边距
     */
    ArrayList<Integer> handleTipDrag(View v,MotionEvent event){
        // The result always holds two items, left then top, taken from viewLeft and viewTop after
        // the event is handled.
        ArrayList<Integer> result = new ArrayList<Integer>();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Subtracts 50 pixels from the display height to leave room at the bottom when clamping;
        // the value is in raw pixels, not scaled by density.
        int realHeight = dm.heightPixels-50;
        int action = event.getAction();
        Log.i("TAG", "Touch:" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // Down sets both the anchor for tap detection (downX, downY) and the base for the
                // first move delta (lastX, lastY).
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                downX = (int)event.getRawX();
                downY = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                // 移动的时候，取出每次事件的坐标差并移动view到该位置
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                // The new position is the view's current layout position plus the finger movement
                // since the previous event, not since the touch began.
                int l = v.getLeft() + dx;
                int t = v.getTop() + dy;
                // Clamps to the visible area. With a screen 1080 pixels wide and a view 200 wide,
                // l is limited to 0..880.
                if (l < 0) {
                    l = 0;

                }
                if (l >= screenWidth - v.getWidth()) {
                    l = screenWidth - v.getWidth();
                }
                if (t < 0) {
                    t = 0;
                }
                // Same clamp on the vertical axis, using the height reduced by 50 pixels.
                if (t >= realHeight - v.getHeight()) {
                    t = realHeight - v.getHeight();
                }
                Log.e("position", "" + l + " ," + t + " ," + (v.getWidth() + l) + "," + (v.getHeight() + t));
                // Moves the view by setting its layout bounds directly; the RelativeLayout margins
                // it was added with are not changed here.
                v.layout(l, t, v.getWidth() + l, v.getHeight() + t);
                // Updating the last position after each move keeps the next delta incremental, so
                // the view follows the finger without jumping.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                viewLeft=l;
                viewTop=t;
                break;
            case MotionEvent.ACTION_UP:

                //计算上下左右移动的位置差值
    			LogUtils.logInfo("moveX"+downX);
    			LogUtils.logInfo("lastX"+lastX);
    			LogUtils.logInfo(Math.abs(downX-lastX)+"");
    			// Compares the down point with the last move position, not with the up point. A
    			// touch at x=100 whose last move was at 101 is a tap; a touch with no move events
    			// is always a tap.
    			if(Math.abs(downX-lastX)>=2||Math.abs(downY-lastY)>=2){
    				isTap=false;
    			}else{
                   isTap=true;
    			}
                break;
        }
        result.add(viewLeft);
        result.add(viewTop);
        return result;
    }

@Override
public void onBackPressed() {
	LogUtils.logError(faceToggle.getTag() + "");
    // With the grid closed, back clears the saved title, resets the "food" totals to zero and
    // opens Activity_main; super.onBackPressed is not called in either branch.
    if (faceToggle.getTag() == null) {
    	tipPrefsEditor.putString("edittitles", "");
    	tipPrefsEditor.commit();
    	// Each nutrient key is set to 0.0 and committed at once, so every listed total is zeroed
    	// together.
    	SharedPreferences mPreferences1=getSharedPreferences("food",0);
    	SharedPreferences.Editor myEditor1=mPreferences1.edit();
    	myEditor1.putFloat("calories", 0.0f);
    	myEditor1.putFloat("proteins", 0.0f);
    	myEditor1.putFloat("fats", 0.0f);
    	myEditor1.putFloat("carbohydratess", 0.0f);
    	myEditor1.putFloat("vitamin_as", 0.0f);
    	myEditor1.putFloat("vitamin_b1s", 0.0f);
    	myEditor1.putFloat("vitamin_b2s", 0.0f);
    	myEditor1.putFloat("niacins", 0.0f);
    	myEditor1.putFloat("vitamin_es", 0.0f);
    	myEditor1.putFloat("calciums", 0.0f);
    	myEditor1.putFloat("irons", 0.0f);
    	myEditor1.putFloat("vitamin_cs", 0.0f);
    	myEditor1.commit();
    	Intent rintent=new Intent();
    	rintent.setClass(Onephone.this,Activity_main.class);
    	Onephone.this.startActivity(rintent); 
	} else if (faceToggle.getTag().equals(Integer.valueOf(1))) {
		showKeyboard();
	}
}

/**
 * 将位图转换为文件路径
 *
 * @param bitmap
 * @return
 */
private String scaleAndSaveBitmap(Bitmap bitmap) {
    // Encodes at quality 100 into memory. If the result is over 1024 KB it is encoded again at the
    // same quality; for example 1,536,000 bytes gives 1500 KB.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int options = 100;
    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
    if (baos.toByteArray().length / 1024 > 1024) {//判断如果图片大于1M
        baos.reset();//重置baos即清空baos
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//按100的质量重新压缩，把压缩后的数据存放到baos中
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    //开始读入图片，此时把options.inJustDecodeBounds 设为true
    newOpts.inJustDecodeBounds = true;
    // With inJustDecodeBounds set, this pass only fills the size fields in newOpts and uses up
    // isBm, so the full decode below needs a new stream.
    BitmapFactory.decodeStream(isBm, null, newOpts);
    newOpts.inJustDecodeBounds = false;
    // No inSampleSize is set, so the bitmap is decoded at full size before saveBitmapToFile writes
    // it.
    Bitmap newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
    return saveBitmapToFile(newBitmap);
    }

    /**
     * Encodes the bitmap and writes it to imagePath, replacing any file there. imagePath must
     * already be set, because new File throws NullPointerException for a null path.
     */
    String saveBitmapToFile(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] byteArray;
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);                         //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        LogUtils.logInfo(baos.toByteArray().length/1024+"");
        // The loop encodes again at 100, then 90, 80 and so on down to 0, stopping at the first
        // result of 300 KB or less. After quality 0, options is -10 and the loop ends whatever the
        // size.
        while (baos.toByteArray().length / 1024 > 300 && options >= 0) {    //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();                                                             //重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;                                                            //每次都减少10
        }
        LogUtils.logInfo(baos.toByteArray().length/1024+"");
        byteArray = baos.toByteArray();                                                     //保存照片为文件
        File file =new File(imagePath);
        // Deletes any earlier file first so the new bytes fully replace it.
        file.delete();
        FileOutputStream fos=null;
		try {
            fos=new FileOutputStream(file);
            // Closing bos also closes fos; the close in finally covers the case where write throws
            // before bos.close runs.
            BufferedOutputStream bos=new BufferedOutputStream(fos);
            bos.write(byteArray);
            bos.close();
        }catch (IOException e){
            e.printStackTrace();
            // Returns an empty string when the write fails and imagePath on success, so callers
            // can tell the two apart.
            return "";
        }finally{
            if(fos!=null){
                try {
                    fos.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return imagePath ;
    }

    /**
    * 请求服务器，返回操作结果
    * @param link 访问服务器的链接的其中一部分
    * @return 0,保存成功,-1,保存失败
    */
    final int postMessageWithPicture(String includePic, File myFile, String link, String biaotis
            , String cls, String duixiang, String edittitles, String texts, String backnum, String textnum
            , float edittextsize, float edittitlesize, String expertname, String bool, int intnum, String tips, int screenWidth, int pictureWith, int pictureHight, String linkUrl
    ){
        //此时userid为用户的id，不是phonenum
    	SharedPreferences userid=getSharedPreferences("uerid",0);
        // The user id comes from the "uerid" preferences, key "ID", and is 0 when absent; the name
        // comes from "clientInfo", key "name".
        long myId =userid.getLong("ID", 0);
        SharedPreferences clientInfo=getSharedPreferences("clientInfo",0);
        String username=clientInfo.getString("name","");
        LogUtils.logInfo(username);
        // Text fields are URL-encoded through encode, while numbers are added as plain text.
        // method is fixed to "upmessagetip" here and to "upmessage" in postMessage.
        String myUrl = link+"?user="+myId+"&method="+"upmessagetip"+"&includePic="+encode(includePic)+"&username="+encode(username)+"&biaotis="+encode(biaotis)+"&clsstr="+encode(cls)
                +"&duixiangstring="+encode(duixiang)+"&edittitles="+encode(edittitles)+"&texts="+encode(texts)+"&backnum="+encode(backnum)+"&textnum="+encode(textnum)
                +"&edittextsize="+edittextsize+"&edittitlesize="+edittitlesize+"&expertname="+encode(expertname)+"&bool="+encode(bool)+
                "&intnum="+intnum+"&tips="+encode(tips)+"&screenWidth="+screenWidth+"&pictureWith="+pictureWith+"&pictureHight="+pictureHight+"&linkUrl="+encode(linkUrl);
        LogUtils.logInfo(String.valueOf(myId));
        LogUtils.logInfo(myUrl);
        int flag;

        // No URI is given to the constructor; the full URL, query string included, is set as the
        // path below.
        PostMethod method = new PostMethod();
	    HttpClient client = new HttpClient();
	    FileInputStream fis = null;
		try{
	    fis = new FileInputStream(myFile);
	    // The picture file is streamed as the raw POST body, and no multipart encoding is applied.
	    method.setRequestBody(fis);
	    method.setPath(myUrl);

	    int status = client.executeMethod(method);

	    // Any 2xx status gives 0 and anything else gives -1: 200 or 204 returns 0, while 302 or
	    // 500 returns -1.
	    flag = status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES ? -1 : 0;
		} catch (FileNotFoundException e) {
		// FileNotFoundException and HttpException are both subclasses of IOException and must be
		// caught before it, or the later catch clauses would be unreachable and fail to compile.
		e.printStackTrace();
		flag = -1;
		} catch (HttpException e) {
		e.printStackTrace();
		flag = -1;
		} catch (IOException e) {
		e.printStackTrace();
		flag = -1;
		} finally {
		// The finally block always releases the connection and closes the file stream, on both
		// success and failure.
		method.releaseConnection();
		if (fis != null) {
		try {
		fis.close();
		} catch (IOException e) {
		e.printStackTrace();
		}
		}
		}
		return flag;
    }

    /**
     * 请求服务器，返回操作结果
     * @param link 访问服务器的链接的其中一部分
     * @return 0,保存成功,-1,保存失败
     */
    final int postMessage(String includePic,  String link, String biaotis
            , String cls, String duixiang, String edittitles, String texts, String backnum, String textnum
            , float edittextsize, float edittitlesize, String expertname, String bool, int intnum, String tips, int screenWidth, int pictureWith, int pictureHight, String linkUrl
    ){
        //此时userid为用户的id，不是phonenum
    	SharedPreferences userid=getSharedPreferences("uerid",0);
        // Same parameters and query string as postMessageWithPicture, minus the file, and with
        // method set to "upmessage"; the POST has no body.
        long myId =userid.getLong("ID", 0);
        SharedPreferences clientInfo=getSharedPreferences("clientInfo",0);
        String username=clientInfo.getString("name","");
        LogUtils.logInfo(username);
        String myUrl = link+"?user="+myId+"&method="+"upmessage"+"&includePic="+encode(includePic)+"&username="+encode(username)+"&biaotis="+encode(biaotis)+"&clsstr="+encode(cls)
                +"&duixiangstring="+encode(duixiang)+"&edittitles="+encode(edittitles)+"&texts="+encode(texts)+"&backnum="+encode(backnum)+"&textnum="+encode(textnum)
                +"&edittextsize="+edittextsize+"&edittitlesize="+edittitlesize+"&expertname="+encode(expertname)+"&bool="+encode(bool)+
                "&intnum="+intnum+"&tips="+encode(tips)+"&screenWidth="+screenWidth+"&pictureWith="+pictureWith+"&pictureHight="+pictureHight+"&linkUrl="+encode(linkUrl);
        LogUtils.logInfo(String.valueOf(myId));
        LogUtils.logInfo(myUrl);
        int flag;
        PostMethod method = new PostMethod();
        HttpClient client = new HttpClient();
        try{
            method.setPath(myUrl);

            int status = client.executeMethod(method);

            // Uses the same rule, 2xx gives 0 and anything else gives -1, so callers treat both
            // post methods alike.
            flag = status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES ? -1 : 0;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            flag = -1;
        } catch (HttpException e) {
            e.printStackTrace();
            flag = -1;
        } catch (IOException e) {
            e.printStackTrace();
            flag = -1;
        } finally {
            // The connection is released whether the request succeeded, failed or threw.
            method.releaseConnection();
        }
        return flag;
    }

    /**
     * 请求参数按UTF-8编码一次
     */
    private static String encode(String value)
    {
        try
        {
            // String.valueOf turns a null argument into the text "null", so a null field is sent
            // as the four letters null, not as an empty value.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            // Java requires every platform to support UTF-8, so this branch can only come from a
            // broken runtime and is turned into an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 发布数据
     */
    final void startPosting()
    {
    	// The network post runs on a new thread so that HTTP calls are not made on the UI thread.
    	Thread posting = new PostThread(this);
        posting.start();
 
    }


	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	protected void onPause() {
		LogUtils.logError(titleEdit.getText().toString());
        if(titleEdit.getText().toString()!=null){
			// Saves the title under "edittitletext", the key onResume reads to restore it.
			tipPrefsEditor.putString("edittitletext", titleEdit.getText().toString());
			tipPrefsEditor.commit();
		}
		// A true "yes" flag is consumed here: it is reset to false, and the photo and pending
		// labels are kept for this one pause.
		if(tipPrefs.getBoolean("yes", false)){
			tipPrefsEditor.putBoolean("yes", false);
			tipPrefsEditor.commit();
		}else{
			// The image view is cleared before recycling so it never tries to draw a recycled
			// bitmap, which would throw when drawn.
			phoneImage.setImageBitmap(null);
			if(fullBitmap!=null&&!fullBitmap.isRecycled()){
			fullBitmap.recycle();
			System.gc();
			}
			if(photoBitmap!=null&&!photoBitmap.isRecycled()){
				photoBitmap.recycle();
				System.gc();
				LogUtils.logError("onPause");
				tipsButton.setVisibility(View.GONE);
				peopleButton.setVisibility(View.GONE);
				
	
			}
			// Clearing the pending labels and setting tipCount back to -1 stops the next onResume
			// from adding a tag and makes the next tag index 0.
			tipPrefsEditor.putString("tips","");
			tipPrefsEditor.putString("people","");
			tipPrefsEditor.commit();
			tipCount=-1;
		}
	
		super.onPause();
	}


	@Override
	public void onResume() {


         File cacheDir= StorageUtils.getOwnCacheDirectory(getApplicationContext(),"imageloader/Cache");
		 LogUtils.logInfo(cacheDir + "");
		// Builds the loader configuration on every resume: 2 MB memory cache, 50 MB disk cache, 10
		// threads, LIFO order, and 5 s connect and 30 s read timeouts for downloads.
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
		loaded=false;
		// The stored category decides the send options: the nutrition value shows the checkbox row
		// with its text, the fashion value hides the row, and any other value, the empty default
		// included, is treated as health.
		String categoryName=categoryPrefs.getString("category", "");
			if (categoryName.equals("营养")) {
				selectCheckLayout.setVisibility(View.VISIBLE);
				 sendWhereText.setText("放入营养统计");
				 category="营养";
			}
			else if(categoryName.equals("时尚")){
				selectCheckLayout.setVisibility(View.GONE);
			     fashionFlag="时尚";
			     category="时尚";
			}
            else{
            	selectCheckLayout.setVisibility(View.VISIBLE);
            	 sendWhereText.setText("放入体检卡");
            	 category="健康";
            }
			//获取用户id
	        SharedPreferences userid=getSharedPreferences("uerid",0);
	        long myId =userid.getLong("ID", 0);
	        // An id of 0, which is also the default when nothing is stored, means no logged-in
	        // user: the login screen is opened and this activity finishes.
	        if(Long.valueOf(myId)==0){
				Intent intent= new Intent();
				intent.putExtra("sendClass", Activity_main.class);
				SharedPreferences zyj=getSharedPreferences("zyj", 0);
				// Stores this activity's name under the "Onephone" key of the "zyj" preferences
				// before the login screen opens.
				zyj.edit().putString("Onephone", "Onephone").commit();
				intent.setClass(Onephone.this,Loginregister.class);
				startActivity(intent);
				// finish does not return from onResume, so the code after this if block still runs
				// before the activity closes.
				Onephone.this.finish();
	        }else{

				// Starts a new loading thread on every resume of a logged-in user.
				startLoadingUsers();
	        }
		LogUtils.logError(   tipPrefs.getString("edittitletext", ""));
		titleEdit.setText(tipPrefs.getString("edittitletext", ""));
	        //打开文件的时候控制其他控件显示或隐藏
			if(getIntent()!=null){
			// Runs on every resume, so the same intent extras are decoded, shown and written to
			// disk again each time.
			loadPhotoFromIntent();
			}
		String tipsText=tipPrefs.getString("tips","");
		LogUtils.logInfo(tipsText+"111");
		// A pending left label adds one tag at tipLeft and tipTop. "tips" is then cleared so a
		// later resume does not add the same tag again, and the three option buttons are hidden.
		if(!tipPrefs.getString("tips","").equals("")&&(tipSide.equals("left"))){
			placeTipButton(tipLayer,tipLeft,tipTop,addTipButton());
			tipPrefsEditor.putString("tips","").commit();
			tipsButton.setVisibility(View.GONE);
	        peopleButton.setVisibility(View.GONE);
	        linkButton.setVisibility(View.GONE);
		}
		// Same as the left case for a pending "people" label on the right side.
		if(!tipPrefs.getString("people","").equals("")&&(tipSide.equals("right"))){
			placeTipButton(tipLayer,tipLeft,tipTop,addTipButton());
			tipPrefsEditor.putString("people","").commit();
			tipsButton.setVisibility(View.GONE);
	        peopleButton.setVisibility(View.GONE);
	        linkButton.setVisibility(View.GONE);
		}
		// Only hides the option buttons; a saved link does not create a tag here.
		if(!tipPrefs.getString("link","").equals("")){
			tipsButton.setVisibility(View.GONE);
	        peopleButton.setVisibility(View.GONE);
	        linkButton.setVisibility(View.GONE);
			}
		super.onResume();
	}

	  /**
	   * Drives the popup list with two fixed groups: a direct-publish row with no children, and a
	   * row asking experts for help whose children are the entries in userList.
	   */
	  class UserListAdapter extends BaseExpandableListAdapter  {

		final Onephone outer = Onephone.this;
		LayoutInflater inflater = LayoutInflater.from(Onephone.this);
		com.taltator.hotmomeveryday.service.ViewHolder groupHolder;
		com.taltator.hotmomeveryday.service.ViewHolder childHolder;
		HashMap<Object, Object> userMap = null; 
		/**
		 * A fade-in listener passed to every displayImage call in getChildView.
		 */
		public ImageLoadingListener displayOptions=new Hotmomsaid.FadeInDisplayListener();
        //组数
	    	@Override
	    	public int getGroupCount()	    	    	
	    	{

	    		return 2;
	    	}

	    	@Override
	    	public int getChildrenCount(int groupPosition)
	    	{

	    		//将数组中的对应的子条目的数量返回即可
	    		if(groupPosition==0){
	    			// The direct-publish group has no children, so it cannot be expanded.
	    			return 0;
	    		}
	        	return userList.size();

	    	}

	    	@Override
	    	public Object getGroup(int groupPosition)
	    	{
	    		return null;
	    	}

	    	@Override
	    	public Object getChild(int groupPosition, int childPosition)
	    	{
	    		return null;
	    	}

	    	@Override
	    	public long getGroupId(int groupPosition)
	    	{
	    		return 0;
	    	}

	    	@Override
	    	public long getChildId(int groupPosition, int childPosition)
	    	{
	    		return 0;
	    	}

	    	@Override
	    	public boolean hasStableIds()
	    	{
	    		return true;
	    	}

	    	@Override
	    	public View getGroupView(int groupPosition, boolean isExpanded,
	    			View convertView, ViewGroup parent)
	    	{

	    		// Standard view recycling: a new row stores its ViewHolder in the view's tag, and
	    		// a recycled row reads it back.
	    		if (convertView == null)
	    		{
	    			groupHolder = new com.taltator.hotmomeveryday.service.ViewHolder();
	    			convertView = inflater.inflate(R.layout.onephonegroupadapt, null);
	    			groupHolder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.rela);
	    			groupHolder.titleText = (TextView) convertView.findViewById(R.id.text);
	    			groupHolder.iconImage = (ImageView) convertView.findViewById(R.id.tip_view);
	    			groupHolder.arrowImage=(ImageView)convertView.findViewById(R.id.arrow);
	    			convertView.setTag(groupHolder);
	    		}
	    		else
	    		{
	    			groupHolder = (com.taltator.hotmomeveryday.service.ViewHolder) convertView.getTag();
	    		}
	    		// Group 0 hides the arrow image, and group 1 gets the right-arrow background.
	    		if(groupPosition==0){
	    		groupHolder.titleText.setText("直接发布");
	    		groupHolder.iconImage.setBackgroundResource(R.drawable.pub);
	    		groupHolder.arrowImage.setVisibility(View.GONE);
	    		}else{
	    			groupHolder.titleText.setText("向达人求助");
	    			groupHolder.iconImage.setBackgroundResource(R.drawable.star);
	    			groupHolder.arrowImage.setBackgroundResource(R.drawable.arrowright);
	    		}
	    		return convertView;
	    	}

	    	@Override
	    	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
	    			View convertView, ViewGroup parent)
	    	{

	    		if (convertView == null)
	    		{
	    			childHolder = new com.taltator.hotmomeveryday.service.ViewHolder();
	    			convertView = inflater.inflate(R.layout.onephonechildadapt, null);
	    			childHolder.titleText = (TextView) convertView
	    					.findViewById(R.id.username);
	    			childHolder.iconImage = (ImageView) convertView
	    					.findViewById(R.id.userphone);
	    			childHolder.infoText = (TextView) convertView
	    					.findViewById(R.id.sex_address);
	    			childHolder.countText = (TextView) convertView
	    					.findViewById(R.id.zan);

	    			childHolder.addButton = (Button) convertView
	    					.findViewById(R.id.add);

	    			convertView.setTag(childHolder);
	    		}
	    		else
	    		{
	    			childHolder = (com.taltator.hotmomeveryday.service.ViewHolder) convertView.getTag();
	    		}

	    			// Text sizes are set again on every bind, so recycled rows always use the
	    			// scaled sizes.
	    			childHolder.titleText.setTextSize(AppUtils.scaleForScreen(Onephone.this, 24));
	    			childHolder.infoText.setTextSize(AppUtils.scaleForScreen(Onephone.this, 24));
	    			childHolder.countText.setTextSize(AppUtils.scaleForScreen(Onephone.this, 22));

	    			childHolder.addButton.setTextSize(AppUtils.scaleForScreen(Onephone.this, 26));

	    			userMap = new HashMap<Object, Object>();
	    			// Each entry must hold String values for "username", "photoname", "user_sex",
	    			// "user_address" and "loginname", and an Integer under "fnum"; a missing
	    			// "fnum" fails when it is unboxed.
	    			userMap=userList.get(childPosition);
	    			String username = (String) userMap.get("username");
	    			String userphone = (String) userMap.get("photoname");
	    			String user_sex = (String) userMap.get("user_sex");
	    			String user_address = (String) userMap.get("user_address");
	    			int fexpertnum=(Integer)userMap.get("fnum");
	    			String loginName=(String)userMap.get("loginname");
	    			SharedPreferences clientInfo=getSharedPreferences("clientInfo",0);
                    LogUtils.logInfo(username);
					LogUtils.logInfo(clientInfo.getString("nickName", ""));
	    			childHolder.titleText.setText((String)userMap.get("username"));
					childHolder.countText.setText("被赞" + fexpertnum + "次");
					childHolder.infoText.setText(user_sex + "," + user_address);
					// The avatar loads asynchronously with the loading, empty and failure images
					// set in onCreate.
					imageLoader.displayImage(userphone,
							childHolder.iconImage, imageOptions,displayOptions);
	    			// The add button is hidden on the row whose username equals myUsername.
	    			// username must not be null here, because equals is called on it.
	    			if(username.equals(myUsername)){
	    				childHolder.addButton.setVisibility(View.GONE);
	    			}else{
	    				childHolder.addButton.setVisibility(View.VISIBLE);
					    // A new listener is made on each bind and holds that row's loginName.
					    childHolder.addButton.setOnClickListener(new ShowPointsDialogListener(this,loginName));
	    			}
	    
	    	
	    		return convertView;
	    	}

	    	@Override
	    	public boolean isChildSelectable(int groupPosition, int childPosition)
	    	{
	    		return true;
	    	}


	    
	    };
	    final void startLoadingUsers()
	    {
	    	Thread loadingUsers = new LoadUserInfoThread(this);
	    	loadingUsers.start();
	    }
	    /**
	     * 启动线程加载达人信息
	     */
	    final void startLoadingTips()
	    {
	    	Thread loadingexperts = new LoadExpertsThread(this);
	    	loadingexperts.start();
	    }
    /**
     * 获取拍照照片保存路径
     * @return 保存路径，SD卡不可用时为空字符串
     */
    private String getPhotoPath() {
        // Returns an empty string, after showing a toast, when external storage is not mounted.
        String strpath = "";
        String status = Environment.getExternalStorageState();
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "亲,SD卡不可用", Toast.LENGTH_SHORT).show();
        } else {
            String phoneDir = photoDir;
            File file = new File(phoneDir);
            // mkdir creates only the last directory level, so the parent of photoDir must already
            // exist.
            if (!file.exists() && !file.isDirectory()) {
                LogUtils.logError("file不存在");
                file.mkdir();
            } else {
                LogUtils.logError("file存在");
            }
            String photoName = "croppicture.jpg";
            // photoDir and the file name are joined as plain strings, so photoDir must end with a
            // path separator.
            strpath = phoneDir + photoName;
        }
        return strpath;
    }


	/**
	 * 缩小图片, 返回一个合适的bitmap, 避免OOM
	 * 
	 * @param bitmap
	 *            原始bitmap
	 * @return
	 */
	private Bitmap shrinkBitmap(Bitmap bitmap)
	{
		// Uses the same quality loop as saveBitmapToFile. Decoding the JPEG gives back the same
		// pixel width and height: only the encoded size shrinks, and the image loses detail.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();//开辟一个字节数组输出流流
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//将位图信息写进baos
		while (baos.toByteArray().length / 1024 > 300 && options >= 0) {//判断如果图片大于300K,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			baos.reset();//重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		// Null options decode with the platform defaults.
		return BitmapFactory.decodeStream(isBm, null, null);
	}

	/**
	 * 将两个位图合成一个新的位图
	 * 
	 * @param backgroundBitmap
	 *            背景位图
	 * @param foregroundBitmap
	 *            前景位图
	 * @return
	 */
	private Bitmap overlayBitmap(Bitmap backgroundBitmap, Bitmap foregroundBitmap)
	{

		// A null background gives null. The foreground must not be null, because its size is read
		// below.
		if (backgroundBitmap == null)
		{
			return null;
		}
		int width = backgroundBitmap.getWidth();
		int height = backgroundBitmap.getHeight();
		int foregroundWidth = foregroundBitmap.getWidth();
		int foregroundHeight = foregroundBitmap.getHeight();
		// The result always has the background's size, whatever the size of the foreground.
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawBitmap(backgroundBitmap, 0, 0, null);
		// The foreground is drawn in the bottom-right corner: a 100x50 foreground on an 800x600
		// background is drawn at (700, 550).
		canvas.drawBitmap(foregroundBitmap, width - foregroundWidth, height - foregroundHeight, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newBitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.logError("onActivityResult in");
		// Only successful results are handled; cancelled or failed requests change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery pick: read the EXIF rotation, load the full bitmap, rotate it, save it as
			// takepicture.jpg, then open the crop screen on that file.
			case requestGallery:
				ContentResolver cr = this.getContentResolver();
				/**Android提供了用来存取多媒体文件的方法(一般指音频,视频,图片等文件)，可以使用多媒体Content Provider。使用多媒体Content Provider的时候，系统分别提供了用于图片的Images.Media，用于音频的Audio.Media，
				 * 用于视频的Video.Media这三类标准的Uri。以上就是Android 多媒体文件Content Provider的基本介绍，包括如何使用多媒体Content Provider的一般方法。*/
				Uri originalUri = data.getData();
				LogUtils.logError(originalUri + "");
				try {

					// The EXIF rotation is read from the file path because the content Uri alone
					// has no EXIF data; getPicturePath converts one to the other.
					int orientation =AppUtils.getExifRotation(getPicturePath(originalUri));
					fullBitmap = MediaStore.Images.Media.getBitmap(cr, originalUri);
					fullBitmap = AppUtils.rotateBitmap(orientation, fullBitmap);
					if (fullBitmap != null) {
						//将选择的图片保存到本地路径
                        String filePath = photoDir + "takepicture.jpg";
                        File file = new File(filePath);
                        // Creates all missing parent directories, unlike getPhotoPath, which
                        // creates only one level.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        if (file.exists()) {
                            file.delete();
                        }
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(filePath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        fullBitmap.compress(format, 100, fos);
                        fos.close();
                        imagePath = filePath;
                        // This branch does not display the picture; it goes straight to
                        // CropActivity with the saved path.
                        startPhotoZoom(imagePath);
					}else{
						Toast.makeText(this, "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
				}
				break;

			// Camera result: the image is decoded at no more than about 1200 pixels on the long
			// side, then rotated, shrunk, shown with the pulsing hint, and saved without opening
			// the crop screen.
			case requestCamera:
				ContentResolver cr2 = this.getContentResolver();
				/**Android提供了用来存取多媒体文件的方法(一般指音频,视频,图片等文件)，可以使用多媒体Content Provider。使用多媒体Content Provider的时候，系统分别提供了用于图片的Images.Media，用于音频的Audio.Media，
				 * 用于视频的Video.Media这三类标准的Uri。以上就是Android 多媒体文件Content Provider的基本介绍，包括如何使用多媒体Content Provider的一般方法。*/
				Uri originalUri2 = data.getData();
				LogUtils.logError(originalUri2 + "");
				try {

					int orientation =AppUtils.getExifRotation(getPicturePath(originalUri2));
					// Sampling on decode keeps a large camera photo from being loaded into memory
					// at full resolution.
					fullBitmap = decodeSampledBitmap(originalUri2, 1200);
					fullBitmap = AppUtils.rotateBitmap(orientation, fullBitmap);
					if (fullBitmap != null) {
						//将选择的图片保存到本地路径
						photoBitmap = shrinkBitmap(fullBitmap);
						// Recycling is safe here because shrinkBitmap returns a new bitmap decoded
						// from compressed bytes, which shares nothing with fullBitmap.
						fullBitmap.recycle();
						phoneImage.setImageBitmap(photoBitmap);
						clickHand.setVisibility(View.VISIBLE);
						clickText.setVisibility(View.VISIBLE);
						// The hint background follows the category strings that onResume checks:
						// nutrition, fashion, and everything else.
						String categoryName=categoryPrefs.getString("category", "");
						if(categoryName.equals("营养")){
							
						    clickText.setBackgroundResource(R.drawable.click_text_food);
						}else if(categoryName.equals("时尚")){
							
							clickText.setBackgroundResource(R.drawable.click_text);
						}else{
							clickText.setBackgroundResource(R.drawable.click_text_health);
							
						}
						clickHand.setAnimation(alphaAnimation);

						alphaAnimation.start();
						bottomLayout.setVisibility(View.VISIBLE);
                        String filePath2 = photoDir + "takepicture.jpg";
                        File myFile2 = new File(filePath2);
                        if (!myFile2.getParentFile().exists()) {
                            myFile2.getParentFile().mkdirs();
                        }
                        if (myFile2.exists()) {
                            myFile2.delete();
                        }
                        Bitmap.CompressFormat format2 = Bitmap.CompressFormat.JPEG;
                        FileOutputStream fos2 = null;
                        try {
                            fos2 = new FileOutputStream(filePath2);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        photoBitmap.compress(format2, 100, fos2);
                        fos2.close();
                        // imagePath now points to the shrunk photo's file, which a later post can
                        // send.
                        imagePath = filePath2;
					}else{
						Toast.makeText(this, "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "您选择的不是有效的图片", Toast.LENGTH_SHORT).show();
				}
				break;

			// Opens the crop screen again on the current file, but only when a path has already
			// been set.
			case requestCrop:
               if(imagePath!=null){
                startPhotoZoom(imagePath);
               }
				break;

			}
		}

	}

	/**
	 * 图片Uri对应的文件路径
	 */
	private String getPicturePath(Uri uri) {
		// Asks the content provider for the DATA column, the file path of a media item.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// Falls back to the Uri's own path when there is no cursor, the cursor is empty, or the
		// column is null, as with a plain file Uri.
		String path = uri.getPath();
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Decodes in two passes: the first reads only the image size, the second decodes with a
	 * power-of-two sample size so the long side is near dstWidth.
	 */
	public Bitmap decodeSampledBitmap(Uri uri,
			int dstWidth) throws FileNotFoundException, IOException {
		InputStream stream = null;
		BitmapFactory.Options options = null;
		Bitmap bitmap = null;
		ContentResolver resolver = null;

		resolver = getContentResolver();
		// The resolver stream is opened twice, because the bounds pass reads through the first
		// stream.
		stream = resolver.openInputStream(uri);

		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeStream(stream, null, options);
		stream.close();

		// An outWidth or outHeight of -1 means the data could not be decoded as an image, so null
		// is returned before any pixels are allocated.
		if (options.outWidth == -1 || options.outHeight == -1) {
			return null;
		}

		int maxSize =0;
		maxSize = (options.outHeight > options.outWidth) ? options.outHeight
				: options.outWidth;
		// The ratio is the long side divided by dstWidth, or 1.0 when the image is already small
		// enough. A 4000x3000 image with a limit of 1200 gives 3.33.
		double ratio = ((maxSize > dstWidth) ? (double) maxSize / dstWidth
				: 1.0);

		// A new Options object is used so that inJustDecodeBounds from the first pass is not
		// carried over.
		options = new BitmapFactory.Options();
		options.inSampleSize = computeSampleSize(ratio);
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		stream = resolver.openInputStream(uri);
		bitmap = BitmapFactory.decodeStream(stream, null, options);
		stream.close();

		// Continuing the example, the sample size is 2, so the 4000x3000 image decodes to
		// 2000x1500.
		return bitmap;
	}

	private static int computeSampleSize(double ratio) {
		int inSampleSize = 1;
		// Takes the largest power of two not above the floor of the ratio: 3.33 becomes 3 and then
		// 2, and 7.9 becomes 7 and then 4.
		inSampleSize = Integer.highestOneBit((int) Math.floor(ratio));
		// A ratio below 1 floors to 0 and highestOneBit(0) is 0, so the sample size is set to 1,
		// since a sample size below 1 has no meaning.
		if (inSampleSize == 0) {
			inSampleSize = 1;
		}
		return inSampleSize;
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(String uri)
	{
		LogUtils.logError("startPhotoZoom");
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		// Sends the path under "string" and the caller's name "Onephone" under "activity".
		// startActivity is used, so this launch returns no result to onActivityResult.
		bundle.putString("string", uri);
		bundle.putString("activity", "Onephone");
		intent.setClass(Onephone.this, CropActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	 /**
	 * 判断intent中是否含有photo动态数据
     * 1.含有的话，加载照片，初始化photoImage和photoBitmap
     * 2.不含有的话，要处理的就是有些控件要隐藏起来
     */
    private void loadPhotoFromIntent()
	{
		// Extras with a "bitmap" byte array load that photo; extras without it leave the screen as
		// it is; no extras at all hide the bottom bar.
		Bundle myBundle = getIntent().getExtras();
		if (myBundle != null) {
			byte[] in = (byte[]) myBundle.get("bitmap");
			if (in != null) {
				// decodeByteArray returns null for bytes it cannot decode, and the width log just
				// below would then throw, so the extra must hold valid image data.
				fullBitmap = BitmapFactory.decodeByteArray(in, 0, in.length);
				LogUtils.logError("photo.getWidth()"
						+ fullBitmap.getWidth());
				photoBitmap = shrinkBitmap(fullBitmap);
				// The full bitmap is recycled right away, because only the shrunk copy is shown
				// and saved.
				fullBitmap.recycle();
				phoneImage.setImageBitmap(photoBitmap);
				clickHand.setVisibility(View.VISIBLE);
				clickText.setVisibility(View.VISIBLE);
				clickHand.setAnimation(alphaAnimation);
				alphaAnimation.start();
				bottomLayout.setVisibility(View.VISIBLE);

				LogUtils.logError(photoBitmap.getHeight() + "**"
						+ phoneImage.getHeight()
						+ "");
				LogUtils.logError(photoBitmap.getWidth()+ "***"
						+ phoneImage.getWidth());
				// When storage is not mounted the path is empty, opening the stream fails and is
				// caught, and the fos null check below skips the write.
				imagePath=getPhotoPath();
				File myFile = new File(imagePath);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(myFile);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				}
				// The file is written at quality 100, flushed and closed, with each step's
				// IOException caught on its own so a failed flush does not skip the close.
				if (fos != null) {
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				try {
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
			}
		}
		else{
			     // With no extras there is no photo from the intent, so the bottom bar stays
			     // hidden until a camera result shows one.
			     bottomLayout.setVisibility(View.GONE);
		}


	}

}

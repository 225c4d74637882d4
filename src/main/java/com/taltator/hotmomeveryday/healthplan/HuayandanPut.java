/*
 * Shows one cached image in a TouchImageView with a title field, and derives a month label from
 * the position extra. onCreate reads "position" and "phone" from the intent and displays a bitmap
 * only if the URI held in phone is found in the image loader's memory cache. The back and submit
 * buttons and the adapter rows pass their work to separate listener classes, while loading,
 * uploading and refreshing each start a worker thread. Going back reopens HuayandanActivity at the
 * same position.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.TouchImageView;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HuayandanPut extends Activity{

	EditText  titleEdit;
	View rootView;
	String contentText;
	String phone;
	String troubleTitle;
	String reportName;
	String resultText;
	
    /**
     * Rows for PictureAdapter; each map supplies its row text under "username".
     */
    ArrayList<HashMap<Object, Object>>      pictureList;
    PictureAdapter adapter;
    
    
    MenuAdapter  menuAdapter;
    private  ArrayList<String> menuItems;
    PopupWindow popupWindow;
    private View      popupView;
    GridView gridView;
    private TouchImageView imageView;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Position without its last two characters, e.g. "13_0" gives "13".
     */
    private String monthCode;
    String monthLabel;
    int itemCount = 0;
    int itemIndex = 0;
    String unusedText;
    int unusedIndex;
    int unusedCount;
    String phoneNumber = "";
    
    /**
     * Stays null unless onCreate finds a cached copy of the image.
     */
    Bitmap bitmap=null;
    private String position;
    private final int REQUEST_CODE_ONE=1;
    private final int REQUEST_CODE_THREE=3;
    private final int REQUEST_CODE_TWO=2;
    private ProgressDialog progressDialog = null;
    LoadingDialog service = null;
    Handler handler = new HuayandanPutHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huayandanput);
		MyApplication.getInstance().addActivity(HuayandanPut.this);
		   service =new LoadingDialog(HuayandanPut.this);
			

    	troubleTitle=getResources().getString(R.string.troubleexpert);
    	reportName="化验单";
    	rootView=findViewById(R.id.rela);
         pictureList=new ArrayList<HashMap<Object,Object>>();
         adapter=new  PictureAdapter();
         pictureList.clear();
         menuAdapter = new  MenuAdapter();
         menuItems=new ArrayList<String>();
    	menuItems.add("直接发表");
    	menuItems.add("邀请达人评论");
    	prefs=getSharedPreferences("backcolor", 0);
    	prefsEditor=prefs.edit();
         
    	// Both extras are required: a missing bundle or position throws, and position needs at
    	// least two characters for the substring.
    	Bundle b=getIntent().getExtras();
		position=b.getString("position");
		phone=b.getString("phone");
		// Odd codes 1 to 19 map to a label, with 13 and 15 both giving 九个月 and 17 and 19 both
		// giving 十个月; any other code leaves monthLabel null.
		monthCode = position.substring(0, position.length()-2);
		if(monthCode.equals("1")){monthLabel="三个月";}
		else if(monthCode.equals("3")){monthLabel="四个月";}
		else if(monthCode.equals("5")){monthLabel="五个月";}
		else if(monthCode.equals("7")){monthLabel="六个月";}
		else if(monthCode.equals("9")){monthLabel="七个月";}
		else if(monthCode.equals("11")){monthLabel="八个月";}
		else if(monthCode.equals("13")){monthLabel="九个月";}
		else if(monthCode.equals("15")){monthLabel="九个月";}
		else if(monthCode.equals("17")){monthLabel="十个月";}
		else if(monthCode.equals("19")){monthLabel="十个月";}
		LogUtils.logError(monthCode);
		
		popupView = getLayoutInflater().inflate(R.layout.monthpop, null);
		 gridView=(GridView)popupView.findViewById(R.id.liniView);
		popupWindow=new PopupWindow(popupView,FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.animation);
        
        imageView = (TouchImageView) findViewById(R.id.view);
        // The image comes from memory only: phone must match a URI in
        // FadeInDisplayListener.loadedUris and still have a bitmap in the memory cache, and the
        // first cached bitmap found is used; nothing is downloaded here.
        for(int i=0;i<Hotmomsaid.FadeInDisplayListener.loadedUris.size();i++){
        	if(phone.equals(Hotmomsaid.FadeInDisplayListener.loadedUris.get(i))){
        		LogUtils.logInfo("in");
        		if(MemoryCacheUtils.findCachedBitmapsForImageUri(phone, ImageLoader.getInstance().getMemoryCache()).size()!=0){
        			bitmap=(Bitmap) MemoryCacheUtils.findCachedBitmapsForImageUri(phone, ImageLoader.getInstance().getMemoryCache()).get(0);
        			LogUtils.logInfo(""+bitmap);
        		}
        	}
        }
        
        if(bitmap!=null){
        	imageView.setImageBitmap(bitmap);
        }else {
        	Toast.makeText(HuayandanPut.this, "获取图片失败", Toast.LENGTH_SHORT).show();
			imageView.setBackgroundResource(R.drawable.wrongimageurl);
        }
        
		titleEdit=(EditText)findViewById(R.id.edittitle);

		ImageButton back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(new HuayandanBackClickListener(HuayandanPut.this));
		
		 ImageButton qq=(ImageButton)findViewById(R.id.complete);
	        qq.setOnClickListener(new HuayandanSubmitListener(HuayandanPut.this));
	}   
	
	@Override
	public void onBackPressed(){
		LogUtils.logError(""+bitmap);
		Intent i=new Intent();
		Bundle b=new Bundle();
		b.putString("weizhi", position);
		i.putExtras(b);
		i.setClass(HuayandanPut.this, HuayandanActivity.class);
		startActivity(i);
		HuayandanPut.this.finish();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		// Each resume starts a new LoadOwnPointsThread.
		loadData();
		super.onResume();
	}
	final void loadData(){
		new LoadOwnPointsThread(HuayandanPut.this).start();
    	}
	/**
	 * Starts the thread and returns at once, so the caller gets no result from the upload.
	 */
	final void uploadRecord(String savePath, String position, int result){
		new  UploadHuayandanThread(HuayandanPut.this, savePath,position, result).start();
		}
	final void refreshPictures(){
		new  PostTopicThread(HuayandanPut.this).start();
	}
	

	@Override
    protected  Dialog onCreateDialog(int id)  {
            switch (id)  {
                case 1 :
                    progressDialog = new ProgressDialog(HuayandanPut.this);
                    progressDialog.setTitle(R.string.tip_two);
                    progressDialog.setMessage(getResources().getString(R.string.hold));
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    break ;
            }
          return progressDialog;
    }
	
	
	/**
	 * Each row of menuItems gets a PopupMenuClickListener built with its index; getItem and
	 * getItemId return placeholders because rows rely on those listeners.
	 */
	class  MenuAdapter extends BaseAdapter{LayoutInflater inflater=LayoutInflater.from(HuayandanPut.this);LayoutViewHolder holder;
		final HuayandanPut outer = HuayandanPut.this;
		@Override
		public int getCount() {
			return menuItems.size();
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
		public View getView(final int position, View contentView, ViewGroup parent) {
			if(contentView==null){
				holder=new LayoutViewHolder();
				contentView=inflater.inflate(R.layout.monthadapt, null);
				holder.textView1=(TextView)contentView.findViewById(R.id.color);
			holder.relativeLayout2=(RelativeLayout)contentView.findViewById(R.id.rela);
				contentView.setTag(holder);
			}else{holder=(LayoutViewHolder) contentView.getTag();}	
		    holder.textView1.setText(menuItems.get(position));
	holder.relativeLayout2.setOnClickListener(new PopupMenuClickListener(this, position));
			
			return contentView;
		}
		
	}
	
	/**
	 * Reuses MenuAdapter's monthadapt row layout, filled from pictureList instead.
	 */
	class PictureAdapter extends BaseAdapter{LayoutViewHolder holder;LayoutInflater inflater=LayoutInflater.from(HuayandanPut.this);
	HashMap<Object,Object> item = null;
	final HuayandanPut outer = HuayandanPut.this;
	@Override
	public int getCount() {
		return pictureList.size();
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
	public View getView(int position, View contentView, ViewGroup parent) {
		if(contentView==null){
			holder=new LayoutViewHolder();
			contentView=inflater.inflate(R.layout.monthadapt, null);
			holder.textView1=(TextView)contentView.findViewById(R.id.color);
		holder.relativeLayout2=(RelativeLayout)contentView.findViewById(R.id.rela);
			contentView.setTag(holder);
		}else{holder=(LayoutViewHolder) contentView.getTag();}	
		 // item is a field overwritten on every bind, but each listener receives the map current
		 // when it is created, so a later bind does not change what an earlier row's listener
		 // holds.
		 item=new HashMap<Object, Object>();
		item=pictureList.get(position);
		holder.textView1.setText((String)item.get("username"));
holder.relativeLayout2.setOnClickListener(new ShowPointsDialogListener(this, item));
		
		return contentView;
	}
	
}
		
}

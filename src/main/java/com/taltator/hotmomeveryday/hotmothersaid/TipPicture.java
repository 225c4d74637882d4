/*
 * Activity showing a grid of pictures for the keyword passed in the starting intent, which also
 * becomes the title. Every onResume starts a TipPictureLoadThread; the pictures list, adapter,
 * display options and TipPictureHandler are package-visible fields. Each cell is a square a third
 * of the screen wide that loads its row's "phone" URL through the inherited imageLoader and gets
 * an OpenDiscussClickListener2 carrying the row's topic id.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.AbsGridViewBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TipPicture extends AbsGridViewBaseActivity {
	TipPictureAdapter adapter;
	DisplayImageOptions displayOptions;
	ArrayList<HashMap<Object,Object>> pictures;
	LoadingDialog helper = null;
	String keyword="";
	private int screenWidth;
	private final int firstState=1;
	private final int secondState=2;
	private final int thirdState=3;
	private final int fourthState=4;
	
	Handler handler = new TipPictureHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tippicture);
		MyApplication.getInstance().addActivity(this);
		helper = new LoadingDialog(this);	
		// The extras must exist or this throws; a missing "keyword" key gives null.
		keyword= getIntent().getExtras().getString("keyword");			
		LogUtils.logInfo(keyword);
		// Created before the adapter, whose rows field captures this same list.
		pictures =new ArrayList<HashMap<Object,Object>>();	
		gridView = (GridView) findViewById(R.id.gridview_tip);
		adapter = new TipPictureAdapter();
		// The options give a placeholder while loading, fallback images for an empty URI or a
		// failed load, memory and disk caching, scaling to the target view size, and RGB_565
		// bitmaps at 2 bytes per pixel instead of 4.
		displayOptions =  new DisplayImageOptions.Builder()
				.showImageOnLoading(R.anim.dialog_huancong)
				.showImageForEmptyUri(R.drawable.point)
				.showImageOnFail(R.drawable.wrongimageurl)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Width in pixels; cells use a third of it, so 1080 px gives 360 px squares.
		screenWidth = metrics.widthPixels;
		TextView name = (TextView) findViewById(R.id.title);
		name.setTextSize(AppUtils.scaleForScreen(this, 26));
		name.setText(keyword);
		RelativeLayout relativeLayout= (RelativeLayout) findViewById(R.id.close);
		relativeLayout.setOnClickListener(new TipPictureBackClickListener(this));
	
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public void onResume() {
		// Runs on every resume, including the first one after onCreate, so returning to this
		// screen loads the pictures again.
		loadPictures();
		super.onResume();
	}
	
	/**
	 * Returns as soon as the thread starts, before it has done any work, so the list returned is
	 * whatever the field holds at that moment.
	 */
	private ArrayList<HashMap<Object,Object>> loadPictures(){		
		Thread th = new TipPictureLoadThread(this);
		th.start();		
		return pictures;		
	}
	class TipPictureAdapter extends BaseAdapter {
		final TipPicture activity = TipPicture.this;
		LayoutInflater inflater;
		LayoutViewHolder holder;
		public ImageLoadingListener displayer = new Hotmomsaid.FadeInDisplayListener();
		
		// The pictures loaded when this adapter was made; a reload fills a new list.
		final ArrayList<HashMap<Object,Object>> rows = pictures;

		TipPictureAdapter() {
			inflater = LayoutInflater.from(TipPicture.this); 
		}
		
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
				// A new cell inflates its layout and keeps the image view in a LayoutViewHolder
				// tag; a recycled cell reuses it.
				if (convertView == null) {
					holder = new LayoutViewHolder();
					convertView = inflater.inflate(R.layout.tippictureadapt, null);
					holder.imageView1=(ImageView) convertView.findViewById(R.id.imageview_tip);
					convertView.setTag(holder);				
				} else {
					holder = (LayoutViewHolder) convertView.getTag();
				}
				HashMap<Object,Object> map=new HashMap<Object,Object>();
				map = rows.get(position);
				String phone =(String)map.get("phone");
				LogUtils.logInfo(phone);
				// The casts require a String "phone" and an Integer "topicid"; any other stored
				// type throws ClassCastException.
				Integer topicId = (Integer)map.get("topicid");
				
				// The size is set on every bind, before displayImage, so recycled views also get
				// the square size.
				holder.imageView1.getLayoutParams().width = screenWidth / 3;
				holder.imageView1.getLayoutParams().height = screenWidth / 3;
				imageLoader.displayImage(phone, holder.imageView1,
						displayOptions,displayer);	
				// A new listener is set on every bind so a recycled view does not keep the
				// previous row's topic id.
				holder.imageView1.setOnClickListener(new OpenDiscussClickListener2(this,topicId));
				return convertView;
		}		
    }	
}

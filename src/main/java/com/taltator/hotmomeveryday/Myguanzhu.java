/*
 * Shows a list of users for the user id passed in the launching intent, titled as follows or
 * followers according to the "zhuangtai" extra. onCreate reads the extras, sets the title, wires
 * the back button and list clicks, then calls loadList, which starts a LoadListThread given this
 * activity. The adapter renders userList row by row from maps and picks each row's follow-button
 * image by whether that user's id is in followedIds. follow and unfollow likewise hand their work
 * to separate threads, and the handler they can reach is created in the constructor, before
 * onCreate runs.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.ImageCache;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.AbsListBaseActivity;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Myguanzhu extends AbsListBaseActivity{
	
	GuanzhuAdapter adapter;
	/**
	 * Rows shown by the adapter; getCount returns its size, so the list shows exactly these
	 * entries.
	 */
	ArrayList<HashMap<Object, Object>> userList = new ArrayList<HashMap<Object,Object>>();
	ArrayList<HashMap<Object, Object>> dataList = new ArrayList<HashMap<Object,Object>>();
	/**
	 * Ids checked per row; contains autoboxes the row's int id, so matching is by value, not by
	 * object identity.
	 */
	ArrayList<Integer> followedIds = new ArrayList<Integer>();
	String status;
	long userId;
	
	DisplayImageOptions imageOptions;
	
	private final int codeLoad=1;
	private final int codeFollow=2;
	private final int codeUnfollow=3;
	private final int codeError=4;
	
	Handler handler;
	LoadingDialog dataService = null;
    /**
     * Building the handler here means it already exists before any loading or follow thread can be
     * started from onCreate or a click.
     */
    public Myguanzhu(){
    	handler = new MainHandler2(this);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myguanzhu);
		MyApplication.getInstance().addActivity(this);
		dataService = new LoadingDialog(this);
		// Rows show the loading drawable while an image is fetched and the wrongimageurl drawable
		// for an empty or failed URI; images are cached in memory and on disk.
		imageOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.wrongimageurl)
		.showImageOnFail(R.drawable.wrongimageurl)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras with "zhuangtai"; a missing key gives null and the equals
		// check below would then throw.
		status = bundle.getString("zhuangtai");
		userId = bundle.getLong("userid");
		
		LogUtils.logError(status);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextSize(AppUtils.scaleForScreen(
				Myguanzhu.this, 26));
		SharedPreferences sharedPreferences1 = getSharedPreferences(
				"uerid", Context.MODE_PRIVATE);
		String name;
		// Any value other than "guanzhu", including a different spelling, falls to the followers
		// label.
		if(status.equals("guanzhu")){
			name="关注";
		}else{
			name="粉丝";
		}
		// With no stored ID the default 0 is used, so the title reads "his" unless userId is also
		// 0.
		long userid1 = sharedPreferences1.getLong("ID", 0);
		// The logged-in user sees "my", anyone else "his"
		if(userid1==userId){
			title.setText("我的"+name);
		}else{
			title.setText("他的"+name);
		}
		
		RelativeLayout back2 = (RelativeLayout) findViewById(R.id.back);
		back2.setOnClickListener(new BackClickListener(this));
		adapter = new GuanzhuAdapter();
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new ItemClickListener(this));
		loadList();
		
	}

	
	
	/**
	 * getItem returns null and getItemId returns 0, so click handling has to work from the row
	 * position rather than these methods.
	 */
	class GuanzhuAdapter extends BaseAdapter {
		

		@Override
		public int getCount() {
			return userList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		final Myguanzhu owner = Myguanzhu.this;
		/**
		 * One holder field is shared by all getView calls and reassigned at the start of each, so
		 * it only holds the row currently being bound.
		 */
		LayoutViewHolder viewHolder = null;
		ImageCache imageConfig = new ImageCache();
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.myguanzhuadapt, null);
				viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.userphone);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.username);
				viewHolder.followButton = (ImageButton) convertView.findViewById(R.id.guanzhu);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (LayoutViewHolder) convertView.getTag();

			HashMap<Object, Object> map = new HashMap<Object, Object>();

			map = userList.get(position);
			final String guanzhuname = (String) map.get("guanzhuname");
			final String photoname = (String) map.get("photoname");
			// Each map must hold a non-null Integer under "guanzhuuserid", or the cast and
			// unboxing throw.
			final int guanzhuuserid = (Integer) map.get("guanzhuuserid");
			

			imageLoader.displayImage(photoname, viewHolder.photoImage,
					imageOptions, imageListener);

			viewHolder.nameText
					.setText(guanzhuname);
			viewHolder.nameText
			.setTextSize(AppUtils.scaleForScreen(
					Myguanzhu.this, 26));
			for(int pp:followedIds){
				LogUtils.logError(pp+"");
			}
			// With followedIds holding 12 and 30, a row for user 30 gets the yiguanzhu image and a
			// row for user 7 gets jiaguanzhu.
			if(followedIds.contains(guanzhuuserid)){
				viewHolder.followButton.setBackgroundResource(R.drawable.yiguanzhu);
			}else{
				viewHolder.followButton.setBackgroundResource(R.drawable.jiaguanzhu);
			}			
			// Listeners are rebuilt on every bind so a recycled row never keeps the previous
			// user's name, photo or id.
			viewHolder.photoImage.setOnClickListener(new AvatarClickListener(this, guanzhuname, photoname, guanzhuuserid));
			viewHolder.followButton.setOnClickListener(new FollowButtonListener(this, guanzhuuserid));
			
			return convertView;
		}

		LayoutInflater inflater= LayoutInflater.from(Myguanzhu.this);
		public ImageLoadingListener imageListener=new Hotmomsaid.FadeInDisplayListener();
		

	
	}
	
	/**
	 * Each call starts a new thread, so rapid repeated taps start several threads at once.
	 */
	final void follow(Long follwedId, int index) {
		new FollowThread2(this, follwedId, index).start();
	}

	final void unfollow(Long follwedId, int index) {
		new UnfollowThread(this, follwedId, index).start();
	}

	final void loadList() {
		new LoadListThread(this).start();
	}
	
	
}

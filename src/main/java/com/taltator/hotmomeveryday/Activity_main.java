/*
 * Hosts the app's five main screens as embedded activities in a TabHost and remembers the last
 * chosen tab. onCreate may trigger a one-time Umeng update check, builds the tabs, restores the
 * saved index from the "zy" preferences, sizes every tab icon from the screen width, and only then
 * registers itself as the tab-change listener. onTabChanged maps the tag to a position, persists
 * it under "tab" and resets all five icons so the chosen one shows its own drawable. Every
 * onResume starts a HelpNumLoadThread with this activity.
 */
package com.taltator.hotmomeveryday;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.umeng.update.UmengUpdateAgent;
import com.taltator.hotmomeveryday.healthplan.TheCardOfHealth;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.Posting;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.newframeworkprenatal.MyNutritionStatistics;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;

public class Activity_main extends ActivityGroup implements TabHost.OnTabChangeListener {

	/**
	 * Static, so it holds the host of whichever instance ran onCreate last and can be reached
	 * without an instance.
	 */
	public static TabHost tabHost;
	ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3, tabIcon4;
	private int screenWidth;
	private float screenWidthDp;
	ArrayList<String> tabList;

	/** 启动程序计数器 **/

	private static int mainLaunchSum = 1;

	/** 个人中心是否显示小红点 **/
	Boolean personalCenterDot = false;

	LoadingDialog serviceHelper = null;
	/** 消息号 **/
	private final int valueOne = 1, valueTwo = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		/**  是否检查更新  **/
		SharedPreferences yesOrNot = getSharedPreferences("yesOrNot",
				MODE_PRIVATE);
		boolean Instruction = yesOrNot.getBoolean("yes", true);
		if(Instruction){
			/** 只在第一次启动时检查更新  **/ 
			if(mainLaunchSum++ == 1){
				
					// mainLaunchSum is static and post-incremented. The first onCreate in a
					// process reads 1 and leaves 2, and later calls read 2 or more, so this block
					// runs once per process even if the activity is recreated.
					UmengUpdateAgent.update(this);
					// With auto-popup off, any prompt comes from the UpdateListener registered
					// next. Downloads are allowed on any network and are reported to
					// UpdateDownloadListener.
					UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
				
				UmengUpdateAgent.setUpdateOnlyWifi(false);     
				UmengUpdateAgent.setOnDownloadListener(new UpdateDownloadListener(this));
			}
		}
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabList=new ArrayList<String>();
		serviceHelper = new LoadingDialog(this);
		MyApplication.getInstance().addActivity(this);
        
		tabHost = (TabHost) findViewById(R.id.myTabHost);
		LogUtils.logInfo("shoudao");

		// 获取屏幕宽度
		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		float density = metrics.density;
		// Width in density-independent units: for example, 1080 px at density 3.0 gives 360 dp.
		screenWidthDp = screenWidth / density;

		// 定义五个tab
		tabHost.setup(this.getLocalActivityManager());
		
		// setup with the local activity manager must precede addTab, because each tab's content is
		// an Intent that launches an embedded activity. Insertion order fixes the indices: tab1 is
		// 0, tab3 is 1, tab2 is 2, tab4 is 3 and tab5 is 4. onTabChanged uses this mapping, not
		// the digit in the tag.
		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator("", null)
				.setContent(new Intent(Activity_main.this, Hotmomsaid.class)));
		 
		 
		tabHost.addTab(tabHost
				.newTabSpec("tab3")
				.setIndicator("", null)
				.setContent(
						new Intent(Activity_main.this, TheCardOfHealth.class)));
		
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator("", null)
				.setContent(new Intent(Activity_main.this, Posting.class)));
		tabHost.addTab(tabHost
				.newTabSpec("tab4")
				.setIndicator("", null)
				.setContent(new Intent(Activity_main.this, MyNutritionStatistics.class)));
		tabHost.addTab(tabHost
				.newTabSpec("tab5")
				.setIndicator("", null)
				.setContent(
						new Intent(Activity_main.this, Personalcenter.class)));
		
		// The "zy" store is shared: onTabChanged writes the index, and Loginregister's back
		// handling resets it to 0. The default is selectedTab, which is still 0 from its field
		// initializer here, so a first launch opens tab1.
		SharedPreferences zy = getSharedPreferences("zy", MODE_PRIVATE);
		savedTab = zy.getInt("tab", selectedTab);
		
		LogUtils.logInfo(savedTab + "");
		
		
		// The listener is attached only further down, so restoring the tab here neither runs
		// onTabChanged nor writes preferences.
		tabHost.setCurrentTab(savedTab);
		

		TabWidget tabWidget = tabHost.getTabWidget();

		// Each indicator icon is made square at a fifth of the screen width, for example 216 by
		// 216 px on a 1080 px screen, so the five tabs span the width.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			ImageView imageView = (ImageView) tabWidget.getChildAt(i)
					.findViewById(android.R.id.icon);
			// 原来的背景
			tabWidget.getChildAt(i).setBackgroundResource(R.color.white);
			// 图标宽高取屏幕宽度的五分之一
			imageView.getLayoutParams().width = screenWidth / 5;
			imageView.getLayoutParams().height = screenWidth / 5;

			LogUtils.logInfo("iii="+i+"imagw hight="+imageView.getLayoutParams().width);
		}

		tabHost.setOnTabChangedListener(this);

		tabIcon0 = (ImageView) tabWidget.getChildAt(0).findViewById(
				android.R.id.icon);
		tabIcon1 = (ImageView) tabWidget.getChildAt(1).findViewById(
				android.R.id.icon);
		tabIcon2 = (ImageView) tabWidget.getChildAt(2).findViewById(
				android.R.id.icon);
		tabIcon3 = (ImageView) tabWidget.getChildAt(3).findViewById(
				android.R.id.icon);
		tabIcon4 = (ImageView) tabWidget.getChildAt(4).findViewById(
				android.R.id.icon);

	}

	int savedTab;
	private int selectedTab = 0;

	/**
		 * 监听Tab的切换
		 * 
		 * **/

	@Override
	public void onTabChanged(String tabId) {
		
		// Each branch stores the insertion index (for example "tab3" saves 1) and commits
		// synchronously, so the next onCreate sees it. An unknown tag matches no branch and
		// changes nothing. Each branch sets all five icons, so nothing from the previous selection
		// lingers.
		SharedPreferences zy = getSharedPreferences("zy", MODE_PRIVATE);
		SharedPreferences.Editor editor = zy.edit();
		if (tabId.equals("tab1")) {
			selectedTab = 0;
			editor.putInt("tab", selectedTab);
			editor.commit();

			LogUtils.logInfo(selectedTab + "");
			
			tabIcon0.setImageDrawable(getResources().getDrawable(
					R.drawable.lamashuozi));

			tabIcon1.setImageDrawable(getResources().getDrawable(
					R.drawable.jkjihua));

			tabIcon2.setImageDrawable(getResources().getDrawable(
					R.drawable.fatiegray));
			tabIcon3.setImageDrawable(getResources().getDrawable(
				 R.drawable.yyhui));
			// The fifth icon has two variants, chosen by personalCenterDot, which starts false.
			if ( personalCenterDot ) {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhuidian));
			} else {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhui));
			}
		}

		if (tabId.equals("tab3")) {

			selectedTab = 1;
			editor.putInt("tab", selectedTab);
			editor.commit();

			LogUtils.logInfo(selectedTab + "");
			

			tabIcon0.setImageDrawable(getResources().getDrawable(
					R.drawable.lamashuo));

			tabIcon1.setImageDrawable(getResources().getDrawable(
					R.drawable.jkjihuazi));

			tabIcon2.setImageDrawable(getResources().getDrawable(
					R.drawable.fatiegray));
			tabIcon3.setImageDrawable(getResources().getDrawable(
					R.drawable.yyhui));

			if ( personalCenterDot ) {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhuidian));
			} else {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhui));
			}

		}

		if (tabId.equals("tab4")) {

			selectedTab = 3;
			editor.putInt("tab", selectedTab);
			editor.commit();

			LogUtils.logInfo(selectedTab + "");
			

			tabIcon0.setImageDrawable(getResources().getDrawable(
					R.drawable.lamashuo));
			tabIcon1.setImageDrawable(getResources().getDrawable(
					R.drawable.jkjihua));

			tabIcon2.setImageDrawable(getResources().getDrawable(
					R.drawable.fatiegray));
			tabIcon3.setImageDrawable(getResources().getDrawable(
					R.drawable.yyzi));

			if ( personalCenterDot ) {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhuidian));
			} else {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhui));
			}

		}

		if (tabId.equals("tab5")) {

			selectedTab = 4;
			editor.putInt("tab", selectedTab);
			editor.commit();

			LogUtils.logInfo(selectedTab + "");
			
			tabIcon0.setImageDrawable(getResources().getDrawable(
					R.drawable.lamashuo));

			tabIcon1.setImageDrawable(getResources().getDrawable(
					R.drawable.jkjihua));

			tabIcon2.setImageDrawable(getResources().getDrawable(
					R.drawable.fatiegray));
			tabIcon3.setImageDrawable(getResources().getDrawable(
				 R.drawable.yyhui));
			// Only this branch gives the fifth icon a different pair of drawables from the other
			// branches.
			if ( personalCenterDot ) { 
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxindian));
			} else { 
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxin));
			}

		}

		if (tabId.equals("tab2")) {

			selectedTab = 2;
			editor.putInt("tab", selectedTab);
			editor.commit();

			LogUtils.logInfo(selectedTab + "");
			
			tabIcon0.setImageDrawable(getResources().getDrawable(
					R.drawable.lamashuo));

			tabIcon1.setImageDrawable(getResources().getDrawable(
					R.drawable.jkjihua));

			tabIcon2.setImageDrawable(getResources().getDrawable(
					R.drawable.fatieblue));
			tabIcon3.setImageDrawable(getResources().getDrawable(
					R.drawable.yyhui));
			if ( personalCenterDot ) {
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhuidian));
			} else { 
				tabIcon4.setImageDrawable(getResources().getDrawable(
						R.drawable.gerenzhonxinhui));
			}

		}

	}
 

	Handler handler = new MainHandler(this);

	/** 启动后台线程 **/
	private void startUpdateCheck() {
		// Called from every onResume, so each return to this screen starts another thread, each
		// given this activity.
		HelpNumLoadThread helpNumThread = new HelpNumLoadThread(this);
		helpNumThread.start();
	}

	

	/**
	 * 回到界面时启动后台线程
	 * */
	@Override
	protected void onResume() {
		startUpdateCheck();
		super.onResume();
	}

}

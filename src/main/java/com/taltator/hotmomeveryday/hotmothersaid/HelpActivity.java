/*
 * Hosts three tabs whose content is the Help, UnHelp and MyHelp activities, and colours the
 * selected tab's title. onCreate first copies the expert name and user id from the intent extras
 * into the "help" preferences, because Help reads them from there in its own onCreate. The tabs
 * are added only after that. onTabChanged then keeps the title colours in step with the current
 * tab.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

public class HelpActivity extends TabActivity implements TabHost.OnTabChangeListener{
	private TabWidget tabWidget;
	private RelativeLayout backLayout;
	private TextView tabOneText;
	private TextView tabTwoText;
	private TextView tabThreeText;
	private String expertName;
	private Long userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpactivity);
		MyApplication.getInstance().addActivity(this);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setOnClickListener(new HelpBackListener(this));
		Bundle bundle = getIntent().getExtras();
		expertName = bundle.getString("expertname");
		// getLong gives 0 when the extra is absent.
		userId = bundle.getLong("userid");
		SharedPreferences prefs = getSharedPreferences("help", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("expertname", expertName);
		editor.putLong("userid", userId);
		// commit writes synchronously, so the values are in place before addTab starts the first
		// tab's activity.
		editor.commit();
		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Negative top padding pulls the tab content up by 5 pixels.
		tabHost.setPadding(0, -5, 0, 0);
		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator("未回复")
				.setContent(new Intent(this, Help.class)));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator("已回复")
				.setContent(new Intent(this, UnHelp.class)));
		tabHost.addTab(tabHost
				.newTabSpec("tab3")
				.setIndicator("我的求助")
				.setContent(new Intent(this, MyHelp.class)));
		// 选项卡
		tabWidget = tabHost.getTabWidget();
		// Each indicator's title is stretched to fill its tab and centred, on the same background
		// colour as the tab.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			TextView tv = (TextView)tabWidget.getChildAt(i).findViewById(android.R.id.title);
			tv.setLayoutParams(new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(AppUtils.scaleForScreen(this, 26));
			tv.setBackgroundResource(R.color.weihui);
			tabWidget.getChildAt(i).setBackgroundResource(R.color.weihui);
		}
		// The initial colours set below match this first tab, because tab 0 is selected here
		// before the listener is attached.
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);
		tabOneText = (TextView) (tabWidget.getChildAt(0)).findViewById(android.R.id.title);
		tabTwoText = (TextView) (tabWidget.getChildAt(1)).findViewById(android.R.id.title);
		tabThreeText = (TextView) (tabWidget.getChildAt(2)).findViewById(android.R.id.title);
		tabOneText.setTextColor(getResources().getColor(R.color.weihei));
		tabTwoText.setTextColor(getResources().getColor(R.color.weihuihui));
		tabThreeText.setTextColor(getResources().getColor(R.color.weihuihui));
	}
	@Override
	public void onTabChanged(String tabId) {
		// Tab ids are the ones given to newTabSpec; the selected tab's title gets weihei and the
		// other two get weihuihui.
		if(tabId.equals("tab1")){
			tabOneText.setTextColor(getResources().getColor(R.color.weihei));
			tabTwoText.setTextColor(getResources().getColor(R.color.weihuihui));
			tabThreeText.setTextColor(getResources().getColor(R.color.weihuihui));
		}else if(tabId.equals("tab2")){
			tabOneText.setTextColor(getResources().getColor(R.color.weihuihui));
			tabTwoText.setTextColor(getResources().getColor(R.color.weihei));
			tabThreeText.setTextColor(getResources().getColor(R.color.weihuihui));
		}else if(tabId.equals("tab3")){
			tabOneText.setTextColor(getResources().getColor(R.color.weihuihui));
			tabTwoText.setTextColor(getResources().getColor(R.color.weihuihui));
			tabThreeText.setTextColor(getResources().getColor(R.color.weihei));
		}
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}

/*
 * Dialog-style activity whose confirm action depends on the "pc" bundle. With the bundle,
 * confirming logs the user out by resetting stored identity and login fields and reopens
 * Activity_main. Without it, confirming closes every activity registered with MyApplication, shows
 * the home screen and ends the process. Touches not consumed by child views, and the back button,
 * simply finish it.
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

/**
 * @describe 充当确认退出以及切换账号的对话框
 * 
 */
public class ExitActivity extends Activity {

	private int savedId = 0; // 切换账号时写入的id

	private LinearLayout exitLayout = null;
	private TextView exitTitle = null;
	private TextView exitAttention = null;
	Bundle extras = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtils.logError("jinru");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog);
		
		MyApplication.getInstance().addActivity(this);

		exitLayout = (LinearLayout) findViewById(R.id.exit_layout);
		exitTitle = (TextView) findViewById(R.id.exit);
		exitAttention = (TextView) findViewById(R.id.exitAtten);

		exitLayout.setOnClickListener(new ExitClickListener2(this));

		extras = getIntent().getBundleExtra("pc");

		// Without the bundle, the title and message keep their layout defaults.
		if (extras != null) {

			exitTitle.setText(extras.getString("exit"));
			exitAttention.setText(extras.getString("exitAtten"));

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		finish();
		return true;
	}

	/**
	 * @description 充当返回键
	 * @param view
	 */
	public void exitbutton1(View view) {
		finish();
	}

	/**
	 * @description 充当确定键
	 * @param view
	 */
	public void exitbutton0(View view) {
		// finish only schedules the close, so the rest of this method still runs.
		finish(); 
		if (extras != null) {

			exitTitle.setText(extras.getString("exit"));
			exitAttention.setText(extras.getString("exitAtten"));
			SharedPreferences clientPrefs = getSharedPreferences("clientInfo",
					MODE_PRIVATE);
			SharedPreferences changeId = getSharedPreferences("uerid",
					MODE_PRIVATE);
			// 清除保存的用户id
			changeId.edit().putLong("ID", 0).commit();
			clientPrefs.edit().putBoolean("check", false)
					.putBoolean("logOnSuccessFlag", false)
					.putString("scoreNum", "0").putString("nickName", "")
					.putString("name", "  null  ").commit();

			Intent i = new Intent();
			i.setClass(ExitActivity.this, Activity_main.class);// Launcher
																// 初始启动的起始位置
			startActivity(i);
			SharedPreferences zyjPrefs = getSharedPreferences("zyj",
					MODE_PRIVATE);
			SharedPreferences.Editor editor = zyjPrefs.edit();
			savedId = 0;
			editor.putInt("id", savedId);
			editor.commit();
		} else { 
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			(MyApplication.getInstance()).exit();
			startActivity(i);
			System.gc();
			// Ends the process, so nothing after this line runs.
			System.exit(0);
		}
	}

}

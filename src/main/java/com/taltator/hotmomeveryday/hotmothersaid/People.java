/*
 * Screen for adding a person's name, built on the shared tip layout with its own title. onCreate
 * opens the "tip" preferences and an editor kept as a field. It hands the back and complete
 * buttons to PeopleClearListener and PeopleSaveListener, which receive this activity and so reach
 * tipEdit and editor.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

/**
 * 添加人名：与Link共用tip布局，保存到tip的people
 */
public class People extends Activity{
	private SharedPreferences tipPrefs;
	SharedPreferences.Editor editor;
	EditText tipEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);
		// Registers this screen in MyApplication's activity list.
		MyApplication.getInstance().addActivity(this);
		TextView title = (TextView) findViewById(R.id.title);
		// The title size is scaled from 26 for the screen through AppUtils.
		title.setTextSize(AppUtils.scaleForScreen(this, 26));
		title.setText("添加人名");
		tipPrefs = getSharedPreferences("tip", Activity.MODE_PRIVATE);
		editor = tipPrefs.edit();
		tipEdit = (EditText) findViewById(R.id.tipedit);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new PeopleClearListener(this));
		RelativeLayout save = (RelativeLayout) findViewById(R.id.complete);
		save.setOnClickListener(new PeopleSaveListener(this));
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}

/*
 * Shows an edit screen titled "添加链接" on the R.layout.tip layout, with back handled by
 * BackClickListener and the complete button by a LinkSaveListener that receives this activity.
 * tipEdit and tipEditor, over the "tip" preferences, are package-visible fields set up here.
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

public class Link extends Activity{
	private SharedPreferences tipPrefs;
	SharedPreferences.Editor tipEditor;
	EditText tipEdit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip);
		MyApplication.getInstance().addActivity(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setTextSize(AppUtils.scaleForScreen(this, 26));
		title.setText("添加链接");
		// The editor is opened here and kept; nothing in this class writes to it or commits it.
		tipPrefs = getSharedPreferences("tip", Activity.MODE_PRIVATE);
		tipEditor = tipPrefs.edit();
		tipEdit = (EditText) findViewById(R.id.tipedit);
		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(new BackClickListener(this));
		RelativeLayout save = (RelativeLayout) findViewById(R.id.complete);
		save.setOnClickListener(new LinkSaveListener(this));
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}

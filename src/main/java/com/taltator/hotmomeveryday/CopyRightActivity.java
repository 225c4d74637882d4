/*
 * Shows a static user agreement page, registers itself with the application's activity list, and
 * closes when its back view is tapped.
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.service.MyApplication;

/**
 * 用户协议：前言、隐私、知识产权、言论、免责声明。
 */
public class CopyRightActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copyright);
		MyApplication.getInstance().addActivity(this);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() closes this page and returns to whichever screen opened it.
				finish();
			}
		});
	}
}

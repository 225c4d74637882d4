/*
 * Posting entry screen. Three buttons store a category string in the tiezizan prefs and open
 * Onephone. The template button opens Template and leaves the category untouched. Each button's
 * PostingClickListener calls back openPosting.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;

/**
 * 发帖：选择营养/时尚/健康写入tiezizan的category后进入Onephone，或进入模板发帖Template
 */
public class Posting extends Activity {

	SharedPreferences categoryPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.posting);
		MyApplication.getInstance().addActivity(this);
		categoryPrefs = getSharedPreferences("tiezizan", 0);
		findViewById(R.id.take_an_eat).setOnClickListener(new PostingClickListener(this, "营养", Onephone.class));
		findViewById(R.id.record_the_life).setOnClickListener(new PostingClickListener(this, "时尚", Onephone.class));
		findViewById(R.id.the_results_of).setOnClickListener(new PostingClickListener(this, "健康", Onephone.class));
		findViewById(R.id.modelImageView).setOnClickListener(new PostingClickListener(this, null, Template.class));
	}

	/**
	 * 保存发帖类别并打开发帖界面
	 */
	final void openPosting(String category, Class<?> cls) {
		// A null category keeps whatever was stored before. commit finishes before the next screen
		// starts, so that screen can read the new value.
		if (category != null) {
			categoryPrefs.edit().putString("category", category).commit();
		}
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}
}

/*
 * Shows the current system wallpaper in an ImageView. The choose button gets a
 * RandomBackgroundListener built with that wallpaper, and the set button gets a
 * WallpaperSetListener holding the WallpaperManager. Resume and pause are reported to
 * MobclickAgent.
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.taltator.hotmomeveryday.service.MyApplication;

public class Backgroundlist extends Activity {
	ImageView wallpaperView;
	private Button chooseButton;
	private Button setButton;

	/* Run when the activity is first instantiated */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.background);

		MyApplication.getInstance().addActivity(this);
		

		WallpaperManager wMgr = WallpaperManager.getInstance(this);
		Drawable currentWallpaper = wMgr.getDrawable();

		wallpaperView = (ImageView) findViewById(R.id.imageview);
		// With the drawing cache on, the view's rendered bitmap can be read back through
		// getDrawingCache.
		wallpaperView.setDrawingCacheEnabled(true);
		wallpaperView.setImageDrawable(currentWallpaper);

		chooseButton = (Button) findViewById(R.id.choose);
		chooseButton.setOnClickListener(new RandomBackgroundListener(this,
				currentWallpaper));

		setButton = (Button) findViewById(R.id.set);

		setButton.setOnClickListener(new WallpaperSetListener(this, wMgr));

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Eight colour constants, static and package-visible, so they can be read without an instance.
	 */
	static final int colorPalette[] = new int[] { Color.BLUE, Color.GREEN,
			Color.RED, Color.LTGRAY, Color.MAGENTA, Color.CYAN, Color.YELLOW,
			Color.WHITE };

}

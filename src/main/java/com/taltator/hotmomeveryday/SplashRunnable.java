/*
 * Runs after the splash screen. If the "flag" preference is unset (first launch), it opens the
 * introduction and sets flag to true. Otherwise it opens the main activity. In both cases it
 * finishes the splash screen.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;

import com.taltator.hotmomeveryday.util.LogUtils;

class SplashRunnable implements Runnable {
	final SplashScreen screen;

	SplashRunnable(SplashScreen splashscreen) {
		screen = splashscreen;
	}

	public void run() {
		if (!screen.sharedPrefs.getBoolean("flag", false))
		{	
			Intent intent = new Intent();
			intent.setClass(screen, FirstInstallAppIntroductionActivity.class);
			screen.startActivity(intent);
			// The flag is written only on this path, so every later launch goes straight to the
			// main activity.
			screen.sharedPrefs.edit().putBoolean("flag", true).commit();
		}
		else
		{
			android.content.Intent intent = new Intent(screen, Activity_main.class);
			LogUtils.logInfo("tiaozhuan");
			screen.startActivity(intent);
		}
		screen.finish();
	}
}

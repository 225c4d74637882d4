/*
 * Advances to the next page. It sets tagsLoaded so MainHandler appends instead of replacing, bumps
 * loadMode and copies it into resumeFlag. It saves the position as resumeFlag*10 (loadMode 0
 * becomes 1, position 10) and sends message 3 to reload.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class NextPageThread extends Thread {
	
	final Hotmomsaid activity;
	
	NextPageThread(Hotmomsaid activity){
		this.activity = activity;
	}

	public void run() {
		activity.tagsLoaded = true;
		Hotmomsaid.loadMode++;
		Hotmomsaid.resumeFlag =Hotmomsaid.loadMode;
		Hotmomsaid.currentPageNumber = 1;
		activity.positionEditor.putInt("position",Hotmomsaid.resumeFlag*10);
		activity.positionEditor.commit();
		LogUtils.logError(Hotmomsaid.resumeFlag+"");
		Message m = new Message();
		m.what = 3;
		activity.refreshHandler.sendMessage(m);
		super.run();
	}

}

/*
 * Returns the list to its first page: clears tagTopicIds, zeroes loadMode and resumeFlag, sets
 * page 1 and saved position 0, then sends message 3 to reload with the saved method.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class ResetListThread extends Thread {
	
	final Hotmomsaid activity;
	
	ResetListThread(Hotmomsaid activity){
		this.activity = activity;
	}

	public void run() {
		activity.tagTopicIds.clear();
		Hotmomsaid.loadMode = 0;
		Hotmomsaid.resumeFlag = 0;
		Hotmomsaid.currentPageNumber =1;
		activity.positionEditor.putInt("position",0);
		activity.positionEditor.commit();
		LogUtils.logError(Hotmomsaid.resumeFlag+"");
		Message m = new Message();
		m.what = 3;
		activity.refreshHandler.sendMessage(m);
		super.run();
	}

}

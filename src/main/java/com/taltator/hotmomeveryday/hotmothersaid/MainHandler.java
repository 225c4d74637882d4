/*
 * Handler that turns the integer codes sent by this package's worker threads into UI work on its
 * own looper thread. Code 1 shows the loading tip. Code 2 hides it and moves freshly loaded
 * topicItems into the adapter's commentItems. Code 3 reloads using the method name last saved in
 * preferences, and code 4 only hides the tip. Other codes are ignored.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class MainHandler extends Handler {
	
	final Hotmomsaid activity;
	
	MainHandler(Hotmomsaid activity){
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.tipHelper.showLoading();
			break;
		case 2:
			activity.tipHelper.hideLoading();
			activity.resetListView();
			// NextPageThread sets tagsLoaded. When it is true the new page is appended to
			// commentItems and the flag is cleared; otherwise the list is replaced.
			if(activity.tagsLoaded){
				activity.tagsLoaded = false;
			}else{
				activity.commentItems.clear();
			}
			int len=activity.topicItems.size();
			LogUtils.logError(len+"");
			for (int i = 0; i < len; i++) {
				activity.commentItems.add(activity.topicItems.get(i));
			}
			activity.topicItems.clear();
			activity.commentAdapter.notifyDataSetChanged();
			activity.listView.setAdapter(activity.commentAdapter);
			// Restores the scroll position saved as scrolledX, the item index, and scrolledY, the
			// pixel offset from the top.
			activity.unusedIndex=activity.tieziPrefs.getInt("scrolledX", 0);
			activity.unusedOffset=activity.tieziPrefs.getInt("scrolledY", 0);
			activity.listView.setSelectionFromTop(activity.unusedIndex, activity.unusedOffset);
			LogUtils.logError(activity.unusedIndex+"    "+activity.unusedOffset);
			activity.listView.setOnTouchListener(new ActionBarToggleListener(MainHandler.this));
			break;
		case 3:
			LogUtils.logError("PROGRESS_TIME_TIR   in");
			String method = activity.positionPrefs.getString("Method", "getinvitation");
			// A method string other than the four checked here triggers no reload.
			if (method.equals("getinvitation")) {
				activity.loadTopics();
			} else if (method.equals("setmonth")) {
				activity.fetchTopics();
			} else if (method.equals("setcls")) {
				activity.fetchRecommendTopics();
			} else if (method.equals("nownews")) {
				Long id = activity.getSharedPreferences("uerid",
						Context.MODE_PRIVATE).getLong("ID",
						0);
				activity.fetchTopicsFor(id);
			}
			break;
		case 4:
			activity.tipHelper.hideLoading();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}

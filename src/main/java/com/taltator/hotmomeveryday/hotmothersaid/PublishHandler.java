/*
 * Handler for Onephone's publishing flow. 1 shows loading. 4 hides it, attaches the expandable
 * list adapter and drops the popup below tipArea. 2 hides it and takes the draft text from
 * tipTexts entry 2 unless that entry is the string "null". 3 clears the title field and tip
 * preferences, starts loading users, and opens a screen chosen by the saved category.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.util.LogUtils;

class PublishHandler extends Handler {
	final Onephone activity;

	PublishHandler(Onephone onephone) {
		super();
		activity = onephone;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.tipAdapter.showLoading();
			break;
		case 4:
			activity.tipAdapter.hideLoading();
			activity.expandableListView.setAdapter(activity.adapter);
			activity.popupWindow.showAsDropDown(activity.tipArea);
			break;
		case 2:
			activity.tipAdapter.hideLoading();
			// Only the empty case is guarded; a non-empty tipTexts must hold at least three
			// entries for get(2).
			if(activity.tipTexts.size() != 0)
			{
				if(!activity.tipTexts.get(2).equals("null"))
				{
					//更新草稿内容
					activity.draftText = activity.tipTexts.get(2);
				}
			}
			LogUtils.logInfo(activity.draftText);
			break;
		case 3:
			activity.titleEdit.setText("");

			activity.tipPrefsEditor.putString("edittitletext", "");
			activity.tipPrefsEditor.commit();

			// clear() wipes every key in that preferences file, including the empty edittitletext
			// just written.
			activity.tipPrefsEditor.clear();
			activity.tipPrefsEditor.commit();

			activity.startLoadingUsers();

			SharedPreferences prefs = activity.getSharedPreferences("zy", 0);

			Intent intent = new Intent();
			// 营养 goes to Myfoodnutrition and 健康 goes to the main activity on tab 1. Any other
			// value, including no saved category, clears the tiezizan preferences and goes to tab
			// 0.
			String category = activity.categoryPrefs.getString("category", "");
			if(category.equals("营养"))
			{
				intent.setClass(activity, Myfoodnutrition.class);
			}
			else if(category.equals("健康"))
			{
				prefs.edit().putInt("tab", 1).commit();
				intent.setClass(activity, Activity_main.class);
			}
			else
			{
				activity.getSharedPreferences("tiezizan", 0).edit().clear().commit();
				prefs.edit().putInt("tab", 0).commit();
				intent.setClass(activity, Activity_main.class);
			}
			activity.startActivity(intent);
			activity.tipAdapter.hideLoading();
			// finish() removes this screen from the back stack, so pressing back from the
			// destination does not return to the posting form.
			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}

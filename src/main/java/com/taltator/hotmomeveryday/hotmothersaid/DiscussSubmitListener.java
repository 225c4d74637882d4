package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class DiscussSubmitListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		discuss.commentText = discuss.commentEdit.getText().toString();
		LogUtils.logInfo(discuss.commentText);
		SharedPreferences uerIdSP = discuss.getSharedPreferences("uerid", 2);
		discuss.userId = uerIdSP.getLong("ID", 0);
		SharedPreferences chatuerSP = discuss.getSharedPreferences(
				"clientInfo", 2);
		discuss.userName = chatuerSP.getString("name", "");
		LogUtils.logInfo(discuss.userName);
		SharedPreferences pos = discuss.getSharedPreferences("position", 0);
		String activityClsName = pos.getString("classname", "");
		if (discuss.commentText.equals("")) {
			Toast.makeText(discuss, "亲,请填写内容哦!", 0).show();
		} else {
			if (activityClsName.equals("Help")) {
				discuss.submitToHelp();
			} else {
				discuss.submitToTopic();
			}
		}
	}

	final Discuss discuss;

	DiscussSubmitListener(Discuss discuss) {
		this.discuss = discuss;
	}
}

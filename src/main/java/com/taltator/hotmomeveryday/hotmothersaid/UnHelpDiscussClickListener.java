/*
 * Opens the Discuss screen for one help topic. It first saves "UnHelp" under classname in the
 * "position" preferences, then passes topicid and intnum as extras.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

class UnHelpDiscussClickListener implements View.OnClickListener {
	private final Integer topicId;
	private final Integer intNum;

	UnHelpDiscussClickListener(UnHelp.UnHelpAdapter owner, Integer topicId,
			Integer intNum) {
		this.owner = owner;
		this.topicId = topicId;
		this.intNum = intNum;
	}

	@Override
	public void onClick(View v) {
		SharedPreferences sp = owner.unHelp.getSharedPreferences("position",
				Activity.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before Discuss starts.
		sp.edit().putString("classname", "UnHelp").commit();
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// The Integer values are unboxed here, so a null topicId or intNum throws
		// NullPointerException.
		data.putInt("topicid", topicId);
		data.putInt("intnum", intNum);
		intent.setClass(owner.unHelp, Discuss.class);
		intent.putExtras(data);
		owner.unHelp.startActivity(intent);

	}

	final UnHelp.UnHelpAdapter owner;
}

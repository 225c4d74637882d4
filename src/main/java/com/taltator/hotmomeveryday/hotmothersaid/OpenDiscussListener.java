/*
 * Click listener for one row of MyHelp's topic list. It records the row position in the "position"
 * preferences, tagged with classname MyHelp, then opens Discuss with the topic id and count as
 * extras.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenDiscussListener implements View.OnClickListener {
	final MyHelp.HelpAdapter adapter;
	private final int position;
	private final Integer topicId;
	private final Integer intNum;

	OpenDiscussListener(
			MyHelp.HelpAdapter helpAdapter, int position1, Integer id,
			Integer num) {
		adapter = helpAdapter
				;
		position = position1;
		topicId = id
				;
		intNum = num
				;
	}

	public void onClick(View v) {
		// MyHelpHandler reads positionMyHelp back to scroll to this row when the list is rebuilt.
		adapter.activity.getSharedPreferences("position", 0).edit().putString("classname", "MyHelp")
				.putInt("positionMyHelp", position).commit();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("topicid", topicId);
		bundle.putInt("intnum", intNum);
		intent.setClass(adapter.activity, Discuss.class);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

}

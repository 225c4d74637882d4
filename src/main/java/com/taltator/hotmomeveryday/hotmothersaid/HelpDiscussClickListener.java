/*
 * Opens the Discuss screen for one help topic and passes topicid and intnum as extras.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class HelpDiscussClickListener implements View.OnClickListener {
	final Help.HelpAdapter this$ownerself;
	private final Integer intPtopicId;
	private final Integer intPintnum;
	HelpDiscussClickListener(Help.HelpAdapter __ownerself, Integer intPtopicId, Integer intPintnum)
	{
		this$ownerself = __ownerself;
		this.intPtopicId = intPtopicId;
		this.intPintnum = intPintnum;
	}
	@Override
	public void onClick(View view)
	{
		// Records Help under classname in the position preferences before leaving; mode 0 is
		// MODE_PRIVATE.
		this$ownerself.help.getSharedPreferences("position",0).edit().putString("classname","Help").commit();
		Intent intent = new Intent();
		Bundle data = new Bundle();
		// putInt unboxes the Integer fields, so both must be non-null when the row is clicked.
		data.putInt("topicid", intPtopicId);
		data.putInt("intnum", intPintnum);
		intent.setClass(this$ownerself.help, Discuss.class);
		intent.putExtras(data);
		this$ownerself.help.startActivity(intent);
	}
}

/*
 * Opens the Discuss screen for one topic. It first saves "TipPicture" as "classname" in the
 * "position" preferences, and commit writes this synchronously, before the new screen starts.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

//跳转到评论页面
class OpenDiscussClickListener2 implements View.OnClickListener {
	final TipPicture.TipPictureAdapter holder;
	private final Integer topicId;

	OpenDiscussClickListener2(TipPicture.TipPictureAdapter holder,Integer topicId) {
		this.holder = holder;
		this.topicId = topicId;
	}

	@Override
	public void onClick(View v) {
		// 存pref
		holder.activity.getSharedPreferences("position", Context.MODE_PRIVATE)
				.edit().putString("classname", "TipPicture").commit();

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// topicId is unboxed here, so a null id throws NullPointerException before the screen
		// opens.
		bundle.putInt("topicid", topicId);
		intent.setClass(holder.activity, Discuss.class);
		intent.putExtras(bundle);
		holder.activity.startActivity(intent);
	}
}

/*
 * Opens the Discuss screen for the topic at this row. It first writes an empty "classname" into
 * the "position" preferences, then starts Discuss with the row's topic id as an int "topicid"
 * extra.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;

class TopicClickListener implements View.OnClickListener {
	final MyNutritionStatistics.TipPhotoAdapter adapter;
	private final int position;
	TopicClickListener(MyNutritionStatistics.TipPhotoAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
			SharedPreferences share=adapter.statistics.getSharedPreferences("position", 0);
	        Editor editor=share.edit();
	        editor.putString("classname", "");
	        // commit() writes synchronously, so the reset value is stored before Discuss starts.
	        editor.commit();
			Intent myIntent2=new Intent();
			Bundle data=new Bundle();
			// topicIds holds strings; a non-numeric entry makes Integer.parseInt throw
			// NumberFormatException, and no screen opens.
			data.putInt("topicid", Integer.parseInt(adapter.topicIds.get(position)));
			myIntent2.setClass(adapter.statistics, Discuss.class);
			myIntent2.putExtras(data);
			adapter.statistics.startActivity(myIntent2);//启动跳转
	}

}

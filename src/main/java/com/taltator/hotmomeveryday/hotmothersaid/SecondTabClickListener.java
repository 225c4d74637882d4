/*
 * Click handler for another filter tab, with the same reset as the other tab listener. pendingUrl
 * becomes "2", and the month button is coloured white while the other two use weidian.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.view.View;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.LogUtils;

class SecondTabClickListener implements View.OnClickListener {

	final Hotmomsaid activity;
	
	SecondTabClickListener(Hotmomsaid activity){
		
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pendingUrl = "2";
		LogUtils.logInfo(activity.pendingUrl + "");
		Long id = activity.getSharedPreferences("uerid",
				Context.MODE_PRIVATE).getLong("ID",
				0);
		// Loading mode, resume flag, page and saved position go back to the first page before
		// fetchTopicsFor reloads for the stored user id, or id 0 if none is stored.
		Hotmomsaid.loadMode = 0;
		Hotmomsaid.resumeFlag = 0;
		Hotmomsaid.currentPageNumber =1;
		activity.positionEditor.putInt("position",0);
		activity.positionEditor.commit();
		activity.fetchTopicsFor(id);
		activity.monthButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.classificationButton.setTextColor(activity.getResources().getColor(R.color.weidian));
		activity.defaultSortButton.setTextColor(activity.getResources().getColor(R.color.weidian));
	}


}

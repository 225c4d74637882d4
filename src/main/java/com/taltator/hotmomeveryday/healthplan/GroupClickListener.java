/*
 * Group click handler for the plan list that consumes no clicks.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	/**
	 * Returning false leaves the ExpandableListView free to expand or collapse the group itself.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// 此处响应group被点击消息
		return false;

	}

	GroupClickListener(Healthplan healthplanhealthplan) {
		healthplan = healthplanhealthplan;
	}

	final Healthplan healthplan;

}

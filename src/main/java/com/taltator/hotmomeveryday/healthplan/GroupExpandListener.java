/*
 * Collapses the other plan groups whenever one expands.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	@Override
	public void onGroupExpand(int groupPosition) {
		// 展开一组时收起其余各组
		for (int i = 0; i < 20; i++) {
			// Only indices 0 to 19 are visited; expanding group 4 collapses 0–3 and 5–19.
			if (groupPosition != i) {
				healthplan.expandableList.collapseGroup(i);
			}
		}

	}

	GroupExpandListener(Healthplan healthplanhealthplan) {
		healthplan = healthplanhealthplan;
	}

	final Healthplan healthplan;

}

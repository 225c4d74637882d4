/*
 * Handles a tap on one cell of the category popup grid. The adapter's categoryType picks one of
 * five groups and the cell index picks an entry, which sets three pending search strings on the
 * activity. The listener then closes the popup, resets the static paging state to page 1, saves
 * list position 0 and calls fetchRecommendTopics. pendingUrl, pendingTitle, pendingText and
 * pendingTag are all set before that call runs.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

import com.taltator.hotmomeveryday.util.LogUtils;

class CategoryChoiceClickListener implements View.OnClickListener {
	final Hotmomsaid.CategoryGridAdapter adapter;
	private final int index;
	@Override
	public void onClick(View v) {
		// pendingUrl is the tab name at categoryType, taken before any branch, so it is set even
		// when no index matches.
		adapter.outer.pendingUrl = adapter.outer.tabNames.get(adapter.categoryType);
		// Types 0 to 3 each define indexes 0 to 3; any other type falls to the last branch, which
		// defines only indexes 0 to 2.
		if (adapter.categoryType == 0) {
			if (index == 0) {
				adapter.outer.pendingTitle = "早饭";
				adapter.outer.pendingText = "早餐";
				adapter.outer.pendingTag = "早%吃";
			} else if (index == 1) {
				adapter.outer.pendingTitle = "中饭";
				adapter.outer.pendingText = "午餐";
				adapter.outer.pendingTag = "午%吃";
			} else if (index == 2) {
				adapter.outer.pendingTitle = "晚饭";
				adapter.outer.pendingText = "晚餐";
				adapter.outer.pendingTag = "晚%吃";
			} else if (index == 3) {
				adapter.outer.pendingTitle = "零食";
				adapter.outer.pendingText = "点心";
				adapter.outer.pendingTag = "加%餐";
			}
		} else if (adapter.categoryType == 1) {
			if (index == 0) {
				adapter.outer.pendingTitle = "负重";
				adapter.outer.pendingText = "健身";
				adapter.outer.pendingTag = "力量";
			} else if (index == 1) {
				adapter.outer.pendingTitle = "瑜伽";
				adapter.outer.pendingText = "拉伸";
				adapter.outer.pendingTag = "运动";
			} else if (index == 2) {
				adapter.outer.pendingTitle = "散步";
				adapter.outer.pendingText = "运动";
				adapter.outer.pendingTag = "跑";
			} else if (index == 3) {
				adapter.outer.pendingTitle = "游泳";
				adapter.outer.pendingText = "游泳馆";
				adapter.outer.pendingTag = "下水";
			}
		} else if (adapter.categoryType == 2) {
			if (index == 0) {
				adapter.outer.pendingTitle = "裙";
				adapter.outer.pendingText = "雪纺";
				adapter.outer.pendingTag = "及膝";
			} else if (index == 1) {
				adapter.outer.pendingTitle = "大衣";
				adapter.outer.pendingText = "外套";
				adapter.outer.pendingTag = "毛呢";
			} else if (index == 2) {
				adapter.outer.pendingTitle = "温暖";
				adapter.outer.pendingText = "开衫";
				adapter.outer.pendingTag = "毛";
			} else if (index == 3) {
				adapter.outer.pendingTitle = "衬";
				adapter.outer.pendingText = "工作";
				adapter.outer.pendingTag = "上班";
			}
		} else if (adapter.categoryType == 3) {
			if (index == 0) {
				adapter.outer.pendingTitle = "装修";
				adapter.outer.pendingText = "装饰";
				adapter.outer.pendingTag = "房";
			} else if (index == 1) {
				adapter.outer.pendingTitle = "方便";
				adapter.outer.pendingText = "日用";
				adapter.outer.pendingTag = "家";
			} else if (index == 2) {
				adapter.outer.pendingTitle = "婴儿";
				adapter.outer.pendingText = "房间";
				adapter.outer.pendingTag = "宝";
			} else if (index == 3) {
				adapter.outer.pendingTitle = "留念";
				adapter.outer.pendingText = "报喜";
				adapter.outer.pendingTag = "照";
			}
		} else {
			// For an unmatched index, such as 3 here or 4 in any group, the three pending strings
			// keep whatever an earlier tap left in them.
			if (index == 0) {
				adapter.outer.pendingTitle = "医";
				adapter.outer.pendingText = "化验";
				adapter.outer.pendingTag = "检";
			} else if (index == 1) {
				adapter.outer.pendingTitle = "血糖";
				adapter.outer.pendingText = "糖尿病";
				adapter.outer.pendingTag = "健康饮食";
			} else if (index == 2) {
				adapter.outer.pendingTitle = "血压";
				adapter.outer.pendingText = "降压";
				adapter.outer.pendingTag = "低盐";
			}
		}
		LogUtils.logInfo(adapter.outer.pendingUrl + "");

		// loadMode, resumeFlag and currentPageNumber are static, so resetting them to 0, 0 and 1
		// changes paging state shared by every Hotmomsaid instance.
		adapter.outer.categoryPopup.dismiss();
		Hotmomsaid.loadMode = 0;
		Hotmomsaid.resumeFlag = 0;
		Hotmomsaid.currentPageNumber = 1;
		// commit writes the saved list position 0 synchronously, before the new topics are
		// requested.
		adapter.outer.positionEditor.putInt("position", 0);
		adapter.outer.positionEditor.commit();
		adapter.outer.fetchRecommendTopics();
	}
	/**
	 * index is the grid cell position this listener was built for; the adapter supplies
	 * categoryType and the activity.
	 */
	CategoryChoiceClickListener(final Hotmomsaid.CategoryGridAdapter adapter, int index) {
		super();
		this.adapter = adapter;
		this.index = index;
	}
}

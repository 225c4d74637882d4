/*
 * Sets a ListView's layout height to the summed measured heights of all its rows plus the dividers
 * between them, so every row fits without the list scrolling; the list must already have layout
 * params.
 */
package com.taltator.hotmomeveryday.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHeightHelper {
	public void setListViewHeight(ListView listView){
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// Measure specs of 0 mean an unspecified size, so each freshly built row reports its
			// natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 50 px with a 2 px divider give 150 + 2 × 2
		// = 154, and an empty adapter gives 0 because max keeps the divider count at 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params); 
	}

}

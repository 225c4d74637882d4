package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taltator.hotmomeveryday.R;

/**
 * Page indicator: one dot per screen of a ScrollViewGroup, the current one highlighted.
 */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context) {
		super(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Call after the pages are added: one dot per page, following the group's screen changes. */
	public void bindScrollViewGroup(ScrollViewGroup scrollViewGroup) {
		removeAllViews();
		for (int i = 0; i < scrollViewGroup.getChildCount(); i++) {
			ImageView dot = new ImageView(getContext());
			int margin = (int) (4 * getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		scrollViewGroup.setOnScreenChangeListener(new PageControlScrollListener(this));
		updateIndicator(scrollViewGroup.getCurrentScreen());
	}

	/** Highlights the dot of the given screen. */
	public void updateIndicator(int currentScreen) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == currentScreen ? R.drawable.hongquan
					: R.drawable.yuanxing);
		}
	}
}

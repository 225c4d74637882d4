package com.taltator.hotmomeveryday.service;

import java.util.ArrayList;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Base of the screens that show guide pictures over themselves on the first visit. Each picture
 * covers the whole window and goes away when tapped; once tapped, the screen's guide is not shown
 * again (GuideStateStore, keyed by the screen's class name).
 */
public abstract class Guidetwo extends BaseActivity {

	public ListView listView;

	/**
	 * Call after setContentView. The pictures are shown in the order given: the first lies on top.
	 */
	public void showGuide(ArrayList<Integer> drawableIds) {
		if (GuideStateStore.isGuideShown(getApplicationContext(), getClass().getName())) {
			return;
		}
		FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
		for (int i = drawableIds.size() - 1; i >= 0; i--) {
			ImageView guideImage = new ImageView(this);
			guideImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
			guideImage.setImageResource(drawableIds.get(i));
			guideImage.setOnClickListener(new GuideTwoClickListener(this, frameLayout, guideImage));
			frameLayout.addView(guideImage);
		}
	}
}

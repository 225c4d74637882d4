/*
 * Dismisses the third guide's overlay: a click removes the image from its frame and stores the
 * guide's runtime class name through GuideStateStore, so isGuideShown can later report it as
 * shown.
 */
package com.taltator.hotmomeveryday.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class GuideThreeClickListener implements View.OnClickListener {
	final Guidethree guide;
	private final FrameLayout layout;
	private final ImageView imageView;

	GuideThreeClickListener(Guidethree guide, FrameLayout layout, ImageView imageView) {
		this.guide = guide;
		this.layout = layout;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		layout.removeView(imageView);
		GuideStateStore.markGuideShown(guide.getApplicationContext(), guide.getClass().getName());
	}
}

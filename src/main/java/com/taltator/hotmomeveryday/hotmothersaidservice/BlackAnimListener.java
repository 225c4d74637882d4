package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When the animation on imageView ends, the next step of the icon cycle runs on the tag's
 * handler (BlackAnimEndTask).
 */
class BlackAnimListener implements Animation.AnimationListener {
	final TagView tagView;
	private final ImageView imageView;

	BlackAnimListener(TagView tagView, ImageView imageView) {
		this.tagView = tagView;
		this.imageView = imageView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tagView.handler.post(new BlackAnimEndTask(this, imageView));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}

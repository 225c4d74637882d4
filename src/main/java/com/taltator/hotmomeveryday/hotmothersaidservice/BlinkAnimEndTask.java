/*
 * Runs after the blink step. It clears the finished animation, resets blackAnimOut and restarts
 * the white animation on the tag view's active icon, which begins the icon cycle again.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.widget.ImageView;

class BlinkAnimEndTask implements Runnable {
	final BlinkAnimListener owner;
	private final ImageView imageView;

	BlinkAnimEndTask(BlinkAnimListener owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	public void run() {
		this.imageView.clearAnimation();
		this.owner.tagView.blackAnimOut.reset();
		this.owner.tagView.animateWhite(this.owner.tagView.activeIcon);
	}
}

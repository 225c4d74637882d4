/*
 * Runs when the first black-icon animation ends. It clears that animation from the view, resets
 * blackAnimIn and starts the blink animation on the tag view's blackIcon2, moving the icon cycle
 * to its next step.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.widget.ImageView;

class BlackAnimEndTask implements Runnable {
	final BlackAnimListener owner;
	private final ImageView imageView;

	BlackAnimEndTask(BlackAnimListener owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	public void run() {
		this.imageView.clearAnimation();
		this.owner.tagView.blackAnimIn.reset();
		this.owner.tagView.animateBlinkBlack(this.owner.tagView.blackIcon2);
	}
}

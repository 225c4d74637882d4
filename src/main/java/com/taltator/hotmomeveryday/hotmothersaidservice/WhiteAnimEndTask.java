/*
 * Runs when the white animation ends. It clears that animation, resets whiteAnim and starts the
 * black animation on blackIcon1, the next step of the tag's icon cycle.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.widget.ImageView;

class WhiteAnimEndTask implements Runnable {
	final WhiteAnimListener owner;
	private final ImageView imageView;

	WhiteAnimEndTask(WhiteAnimListener owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	public void run() {
		this.imageView.clearAnimation();
		this.owner.tagView.whiteAnim.reset();
		this.owner.tagView.animateBlack(this.owner.tagView.blackIcon1);
	}
}

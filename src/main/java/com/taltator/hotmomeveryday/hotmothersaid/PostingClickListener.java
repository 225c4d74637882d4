/*
 * Click listener holding a category (or null) and a target screen, and passing both to
 * Posting.openPosting when its button is tapped.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class PostingClickListener implements View.OnClickListener {
	final Posting posting;
	private final String category;
	private final Class<?> cls;
	PostingClickListener(Posting posting, String category, Class<?> cls) {
		this.posting = posting;
		this.category = category;
		this.cls = cls;
	}
	@Override
	public void onClick(View v) {
		posting.openPosting(category, cls);
	}
}

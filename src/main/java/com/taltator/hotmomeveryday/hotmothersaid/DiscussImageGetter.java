/*
 * Supplies drawables for image tags in Html text on the Discuss screen: AppUtils.getDrawableId
 * maps the source name to a resource id, and the drawable is bounded to a square of 50 design
 * units scaled for the screen.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.taltator.hotmomeveryday.util.AppUtils;

class DiscussImageGetter implements Html.ImageGetter {
	@Override
	public Drawable getDrawable(String source) {
		int id = AppUtils.getDrawableId(source);
		Drawable drawable = discuss.getResources().getDrawable(id);
		drawable.setBounds(0, 0, AppUtils.scaleForScreen(discuss, 50), AppUtils.scaleForScreen(discuss, 50));
		return drawable;
	}

	final Discuss discuss;

	DiscussImageGetter(Discuss discuss) {
		this.discuss = discuss;
	}
}

/*
 * Html.ImageGetter that maps a source name to a drawable resource through AppUtils.getDrawableId.
 * It gives the drawable square bounds of 45 units scaled by AppUtils.scaleForScreen, and Html uses
 * these bounds as the inline size.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.taltator.hotmomeveryday.util.AppUtils;

class SmallImageGetter implements Html.ImageGetter {
	final Hotmomsaid owner;
	SmallImageGetter(Hotmomsaid __ownerself)
	{
		this.owner = __ownerself;
	}
	@Override
	public Drawable getDrawable(String source) {
		  int id = AppUtils.getDrawableId(source);
		  Drawable d=owner.getResources().getDrawable(id);
		  int temp=45;
		  d.setBounds(0, 0, AppUtils.scaleForScreen(owner,temp),AppUtils.scaleForScreen(owner,temp));
		 return d;
	}
}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.taltator.hotmomeveryday.util.AppUtils;

class SmallImageGetter implements Html.ImageGetter {
	final Hotmomsaid history$0;
	SmallImageGetter(Hotmomsaid __ownerself)
	{
		this.history$0 = __ownerself;
	}
	@Override
	public Drawable getDrawable(String source) {
		  int id = AppUtils.getDrawableId(source);
		  Drawable d=history$0.getResources().getDrawable(id);
		  int temp=45;
		  d.setBounds(0, 0, AppUtils.scaleForScreen(history$0,temp),AppUtils.scaleForScreen(history$0,temp));
		 return d;
	}
}

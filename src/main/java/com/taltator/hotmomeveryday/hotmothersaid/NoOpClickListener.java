package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final Discuss.TipPictureAdapter history$0;
	NoOpClickListener(Discuss.TipPictureAdapter __ownerself)
	{
		this.history$0 = __ownerself;
	}
	@Override
	public void onClick(View v) {
	        // do nothing
	}
}

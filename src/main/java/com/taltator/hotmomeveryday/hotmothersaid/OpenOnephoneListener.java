package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class OpenOnephoneListener implements View.OnClickListener {
	final Template template;
	OpenOnephoneListener(Template template){
		this.template=template;

	}
	/**
	 * Hands Comic (the comic button, manhua) to the template's launchActivity.
	 */
	@Override
	public void onClick(View v) {
	  	template.launchActivity(Comic.class);
		
	}

}

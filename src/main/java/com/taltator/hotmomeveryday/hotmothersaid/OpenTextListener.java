/*
 * Click handler that asks the owning Template to open the Text activity through launchActivity.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class OpenTextListener implements View.OnClickListener {
	final Template template;
	OpenTextListener(Template template){
		this.template=template;

	}
	@Override
	public void onClick(View v) {
	  	template.launchActivity(Text.class);
		
	}

}

/*
 * Click handler that asks the owning Template to open OnephoneTemplate through its launchActivity
 * method.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class OpenOnephoneTemplateListener implements View.OnClickListener {
	final Template template;
	OpenOnephoneTemplateListener(Template template){
		this.template=template;

	}
	@Override
	public void onClick(View v) {
	  	template.launchActivity(OnephoneTemplate.class);
		
	}

}

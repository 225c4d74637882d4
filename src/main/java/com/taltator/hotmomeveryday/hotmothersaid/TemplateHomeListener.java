/*
 * Click handler that starts Activity_main from a Template screen and then finishes the Template,
 * so Back does not return to it.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

import com.taltator.hotmomeveryday.Activity_main;

class TemplateHomeListener implements View.OnClickListener {
	final Template template;
	TemplateHomeListener(Template template){
		this.template=template;

	}
	@Override
	public void onClick(View v) {
		Intent intent=new  Intent();//创建Intent对象 
        intent.setClass(template, Activity_main.class);
        template.startActivity(intent);
        template.finish();
	}

}

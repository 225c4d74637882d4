/*
 * Click handler on a Text screen that starts the Template activity with an explicit Intent,
 * without finishing Text.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

class OpenTemplateListener implements View.OnClickListener {
	final Text text;
	OpenTemplateListener(Text text){
		this.text=text;

	}
	@Override
	public void onClick(View v) {Intent intent=new  Intent();//创建Intent对象 
        intent.setClass(text, Template.class);
        text.startActivity(intent);
	}

}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

import com.taltator.hotmomeveryday.Activity_main;

class HelpBackListener implements View.OnClickListener {
	final HelpActivity history$0;
	HelpBackListener(HelpActivity __ownerself)
	{
		this.history$0 = __ownerself;
	}
	@Override
	public void onClick(View view){
        Intent intent = new Intent();
        intent.setClass(history$0, Activity_main.class);
        history$0.startActivity(intent);
        history$0.finish();
	}
}

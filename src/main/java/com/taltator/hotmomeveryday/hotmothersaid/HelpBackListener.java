/*
 * Back control for HelpActivity that opens Activity_main explicitly and then finishes
 * HelpActivity, which takes the help screen off the back stack.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

import com.taltator.hotmomeveryday.Activity_main;

class HelpBackListener implements View.OnClickListener {
	final HelpActivity owner;
	HelpBackListener(HelpActivity __ownerself)
	{
		this.owner = __ownerself;
	}
	@Override
	public void onClick(View view){
        Intent intent = new Intent();
        intent.setClass(owner, Activity_main.class);
        owner.startActivity(intent);
        owner.finish();
	}
}

/*
 * Returns to the app's main screen: each click starts Activity_main from the held
 * HuayandanActivity through an explicit intent with no extras or flags.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.view.View;

import com.taltator.hotmomeveryday.Activity_main;

/*
 * 回到首页的按钮的监听器
 */
class ToMainClickListener implements View.OnClickListener {
  ToMainClickListener(final HuayandanActivity outer) {
    this.outer = outer;
  }

  final HuayandanActivity outer;

	@Override
	public void onClick(View v) {
	    Intent intent = new Intent();  
	    intent.setClass(outer, Activity_main.class);  
	    outer.startActivity(intent); 
		
	}
}

/*
 * Click listener that asks RigisterNextActivity to show its location dialog whenever the bound
 * view is tapped.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

/*
 *显示所在地区	
 */
class NextStepClickListener implements
View.OnClickListener {
/**
 * hook外类 RigisterNextActivity
 */
final RigisterNextActivity activity;

	NextStepClickListener(RigisterNextActivity activity){
	this.activity = activity;
}
@Override
public void onClick(View v) {
	activity.showLocationDialog();
}
}

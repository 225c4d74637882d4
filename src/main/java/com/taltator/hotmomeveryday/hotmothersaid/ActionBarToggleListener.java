/*
 * Touch listener for the topic list that slides the banner panel in or out by comparing the
 * finger's Y position at press and at release. The press position is kept in the activity's
 * unusedCounter field between the two events. It always returns false, so the list still gets the
 * touch for scrolling.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taltator.hotmomeveryday.R;

class ActionBarToggleListener implements View.OnTouchListener {

	final MainHandler handler;
	
	ActionBarToggleListener(MainHandler h){
		
		handler = h;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Animation panelAnimU = AnimationUtils.loadAnimation(handler.activity,
				R.anim.actionbar_up);
		Animation panelAnimD = AnimationUtils.loadAnimation(handler.activity,
				R.anim.actionbar_down);
		// Example: a press at y=300 and a release at y=420 give 120 > 0, so a downward drag shows
		// the banner. An equal or smaller Y hides it.
		int neg = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handler.activity.unusedCounter = neg;

			break;
		case MotionEvent.ACTION_UP:
			if (neg - handler.activity.unusedCounter > 0) {

				if (handler.activity.bannerLayout.getVisibility() == View.GONE) {
					handler.activity.bannerLayout.startAnimation(panelAnimD);
					handler.activity.bannerLayout.setVisibility(View.VISIBLE);
				}
			} else {

				if (handler.activity.bannerLayout.getVisibility() == View.VISIBLE) {
					handler.activity.bannerLayout.startAnimation(panelAnimU);
					handler.activity.bannerLayout.setVisibility(View.GONE);
				}
			}
			handler.activity.unusedCounter = neg;
			break;
		}
		return false;
	}

}

/*
 * Records each touch's x and y within the view, truncated to int, as Onephone's tipLeft and
 * tipTop. It returns false so the view still handles the event itself.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.taltator.hotmomeveryday.util.LogUtils;

class TouchPositionListener implements OnTouchListener {
	final Onephone owner;

	TouchPositionListener(Onephone p1) {

		super();

		this.owner = p1;

	}

	public boolean onTouch(View v, MotionEvent event) {
		owner.tipLeft = (int) event.getX();

		owner.tipTop = (int) event.getY();
		LogUtils.logError(owner.tipLeft+"");
		LogUtils.logError(owner.tipTop+"");
		return false;
	}

}

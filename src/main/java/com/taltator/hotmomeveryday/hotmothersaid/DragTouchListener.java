/*
 * Lets the user drag a view inside a box from (0,0) to (maxRight,maxBottom). The view's top-left
 * corner is stored in Compile.textX and textY for later drawing.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class DragTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		Log.i("TAG", "Touch:" + action);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because the view moves under the finger, which would
			// skew coordinates measured relative to the view.
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX() - downX;
			int moveY = (int) event.getRawY() - downY;
			int left = v.getLeft() + moveX;
			int top = v.getTop() + moveY;
			int right = v.getRight() + moveX;
			int bottom = v.getBottom() + moveY;
			// keep the view inside the bounds
			if (left < 0) {
				left = 0;
				right = left + v.getWidth();
			}
			// Example: a view at left 10 with width 100 and maxRight 300, dragged 250 to the
			// right, spans 260 to 360 and is clamped to right 300, left 200.
			if (right > maxRight) {
				right = maxRight;
				left = right - v.getWidth();
			}
			if (top < 0) {
				top = 0;
				bottom = top + v.getHeight();
			}
			if (bottom > maxBottom) {
				bottom = maxBottom;
				top = bottom - v.getHeight();
			}
			v.layout(left, top, right, bottom);
			Log.i("", "position：" + left + ", " + top + ", " + right + ", "
					+ bottom);
			// Resetting the anchor makes each move apply only the change since the previous event.
			downX = (int) event.getRawX();
			downY = (int) event.getRawY();
			owner.textX = left;
			owner.textY = top;
			break;
		default:
			break;
		}

		return false;
	}

	int downX;
	int downY;
	final Compile owner;
	private final int maxRight;
	private final int maxBottom;

	/**
	 * The second argument becomes the right limit and the third becomes the bottom limit.
	 */
	DragTouchListener(Compile compile, int top, int bottom) {
		owner = compile;
		maxRight = top;
		maxBottom = bottom;
	}

}

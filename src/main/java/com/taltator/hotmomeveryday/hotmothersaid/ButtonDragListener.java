/*
 * Drags a placed tip button and stores where it lands. Each touch asks the activity's
 * handleTipDrag for a [left, top] pair and saves it under index-prefixed keys, such as
 * "2lastlefttip" for index 2. It then reads the pair back and applies it as the button's top-left
 * margins.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout.LayoutParams;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;

class ButtonDragListener implements View.OnTouchListener
{
	final Onephone activity;
	private final int index;

	ButtonDragListener(Onephone activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Without this, the scroll view could take the move events and scroll instead of dragging
		// the tip.
		activity.scrollView
				.requestDisallowInterceptTouchEvent(true);
		ArrayList<Integer> position = activity.handleTipDrag(v,
				event);
		activity.tipLeft = position.get(0);
		activity.tipTop = position.get(1);
		LogUtils.logError(index + "lastlefttip"
				+ activity.tipLeft);
		activity.tipPrefsEditor.putInt(index + "lastlefttip",
				activity.tipLeft);
		activity.tipPrefsEditor.putInt(index + "lasttoptip",
				activity.tipTop);
		// The commit is synchronous, so the reads below return the values just written.
		activity.tipPrefsEditor.commit();
		int tipLeft = activity.tipPrefs.getInt(index + "lastlefttip",
				activity.tipLeft);
		int tipTop = activity.tipPrefs.getInt(index + "lasttoptip",
				activity.tipTop);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(tipLeft, tipTop, 0, 0);
		activity.tipButtons.get(index).setLayoutParams(
				params);
		// Returning false leaves the event unconsumed, so the view's own touch handling, such as
		// click detection, still runs.
		return false;
	}

}

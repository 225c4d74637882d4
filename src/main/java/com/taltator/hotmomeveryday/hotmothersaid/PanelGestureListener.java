/*
 * Turns gestures on the panel handle into panel state. onDown starts a change, onScroll keeps a
 * running drag offset clamped to the content size and redraws, and onFling passes the velocity
 * along the panel's axis to the panel's slide runnable. scrollX and scrollY add up the finger's
 * travel since onDown or setInitialOffset.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drags and flings on the panel's handle: a drag moves the content with the finger (within its
 * size), a fling slides it to the end it points at.
 */
class PanelGestureListener extends GestureDetector.SimpleOnGestureListener {

	final Panel panel;
	private float scrollX;
	private float scrollY;

	PanelGestureListener(Panel panel) {
		this.panel = panel;
	}

	void setInitialOffset(int initialOffsetX, int initialOffsetY) {
		scrollX = initialOffsetX;
		scrollY = initialOffsetY;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		scrollX = scrollY = 0;
		// initChange does nothing unless the panel is READY, and its result is ignored here.
		panel.initChange();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		panel.state = Panel.State.FLYING;
		panel.flingVelocity = panel.orientation == Panel.VERTICAL ? velocityY : velocityX;
		panel.post(panel.animationRunner);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		panel.state = Panel.State.TRACKING;
		float offsetY = 0;
		float offsetX = 0;
		if (panel.orientation == Panel.VERTICAL) {
			// Subtracting distanceY adds the finger's travel. At TOP the offset stays in
			// [-contentHeight, 0]: with height 200, a scrollY of 250 gives 0 and -250 gives -200.
			scrollY -= distanceY;
			offsetY = panel.position == Panel.TOP ? ensureRange(scrollY, -panel.contentHeight, 0)
					: ensureRange(scrollY, 0, panel.contentHeight);
		} else {
			scrollX -= distanceX;
			offsetX = panel.position == Panel.LEFT ? ensureRange(scrollX, -panel.contentWidth, 0)
					: ensureRange(scrollX, 0, panel.contentWidth);
		}
		// Redraws only when the clamped offset changes, so dragging past a limit causes no
		// invalidate.
		if (offsetX != panel.offsetX || offsetY != panel.offsetY) {
			panel.offsetX = offsetX;
			panel.offsetY = offsetY;
			panel.invalidate();
		}
		return true;
	}

	private float ensureRange(float v, int min, int max) {
		return Math.min(Math.max(v, min), max);
	}
}

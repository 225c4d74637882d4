/*
 * Lays its children out left to right, each measured with the group's own size specs, and shows
 * one of them by setting the horizontal scroll offset to screen index times width.
 * onInterceptTouchEvent takes a gesture over once the finger moves past the touch slop, or at once
 * while a settle animation is still running. onTouchEvent then drags the content with the finger.
 * On release it picks the target screen from the fling velocity, or else from which half the
 * content rests in. snapToScreen animates with the Scroller, whose steps computeScroll applies,
 * and it updates currentScreen and calls the listener only when the index changes.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager: its children are full-width screens side by side; a swipe moves to the next
 * or previous screen, and the screen-change listener hears which screen is now shown.
 */
public class ScrollViewGroup extends ViewGroup {

	/** A fling faster than this (px/s) turns the page whatever the distance. */
	private static final int SNAP_VELOCITY = 600;

	/**
	 * Drives the settle animation; computeScroll reads its position on each frame until it
	 * finishes.
	 */
	private Scroller scroller;
	/**
	 * Obtained on the first touch event and recycled on up or cancel, so each gesture gets its own
	 * tracker.
	 */
	private VelocityTracker velocityTracker;
	private int currentScreen = 0;
	private int touchSlop;
	private float lastMotionX;
	private boolean dragging = false;
	private OnScreenChangeListener onScreenChangeListener;

	public ScrollViewGroup(Context context) {
		this(context, null);
	}

	public ScrollViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applies the current screen's offset after every measure, so a size change keeps the
		// same screen in view.
		scrollTo(currentScreen * getMeasuredWidth(), 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
	}

	/** Shows the given screen at once, without scrolling. */
	public void setCurrentScreen(int whichScreen) {
		// Clamped to 0..childCount-1; with no children this gives max(0, -1) = 0.
		currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scrollTo(currentScreen * getWidth(), 0);
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		onScreenChangeListener = listener;
	}

	/** Scrolls to the given screen and tells the listener. */
	private void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// The distance in pixels from the current offset to the target screen. The duration is
		// twice that in ms: a 480 px move takes 960 ms.
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			invalidate();
		}
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			if (onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChange(currentScreen);
			}
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		// Rounds to the nearest screen. With width 720 and scrollX 400, (400 + 360) / 720 = 1, so
		// a drag past half-way moves on to the next screen.
		snapToScreen((getScrollX() + width / 2) / width);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Asks for another frame so computeScroll runs again until the Scroller reports it is
			// done.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			// A down during a running settle animation is intercepted at once, so the user can
			// catch the moving page.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// lastMotionX - x is positive when the finger moves left, which scrolls the content
			// toward higher screens.
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity is a rightward fling and goes back one screen; the bounds checks
			// keep the first and last screens from going further.
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		return true;
	}

	public interface OnScreenChangeListener {
		void onScreenChange(int whichScreen);
	}
}

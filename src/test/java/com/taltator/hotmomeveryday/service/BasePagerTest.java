/*
 * Tests ScrollViewGroup paging and PageControlView's dots under Robolectric. setUp stacks a
 * 480×700 pager of five blank pages above the dot row and binds the dots after
 * setCurrentScreen(0). swipe feeds a down, four moves and an up straight into dispatchTouchEvent,
 * then runs the main looper so the page settles. highlightedDot finds the single dot drawn with
 * hongquan.
 */
package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.taltator.hotmomeveryday.R;

/**
 * The first-run pager as the intro screen builds it: five pages added, setCurrentScreen(0), then
 * a PageControlView bound to it. Which swipes turn a page (the plain swipe is in StartJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagerTest {

	private ScrollViewGroup pager;
	private PageControlView pageControl;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		pager = new ScrollViewGroup(activity);
		pageControl = new PageControlView(activity);
		root.addView(pager, new LinearLayout.LayoutParams(480, 700));
		root.addView(pageControl);
		activity.setContentView(root);
		for (int i = 0; i < 5; i++) {
			pager.addView(new View(activity));
		}
		pager.setCurrentScreen(0);
		pageControl.bindScrollViewGroup(pager);
		// Measured and laid out by hand so the pager has its 480-pixel width before any touch
		// arrives.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 700);
	}

	/** A slow drag from fromX to toX (no fling), or a fast one when quick is set. */
	private void swipe(float fromX, float toX, boolean quick) {
		// Gap between events: over four steps a quick swipe lasts 20 ms and a slow one 800 ms. A
		// 50-pixel swipe is therefore about 2500 px/s when quick and about 62 px/s when slow.
		long step = quick ? 5 : 200;
		long t = 1000;
		send(MotionEvent.ACTION_DOWN, t, fromX);
		for (int i = 1; i <= 4; i++) {
			send(MotionEvent.ACTION_MOVE, t + i * step, fromX + (toX - fromX) * i / 4);
		}
		send(MotionEvent.ACTION_UP, t + 4 * step + 1, toX);
		// the page slides into place
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		pager.computeScroll();
	}

	private void send(int action, long time, float x) {
		// The down time matches swipe's start of 1000, and y stays at 300, so every move is purely
		// horizontal.
		MotionEvent ev = MotionEvent.obtain(1000, time, action, x, 300, 0);
		pager.dispatchTouchEvent(ev);
		ev.recycle();
	}

	private int highlightedDot() {
		int found = -1;
		for (int i = 0; i < pageControl.getChildCount(); i++) {
			Drawable d = ((ImageView) pageControl.getChildAt(i)).getDrawable();
			if (shadowOf(d).getCreatedFromResId() == R.drawable.hongquan) {
				// Fails if two dots carry the highlight at once.
				assertEquals("one dot only", -1, found);
				found = i;
			}
		}
		return found;
	}

	@Test
	public void aShortDragStaysAFlingTurnsAndTheEndsHold() {
		assertEquals(5, pageControl.getChildCount());
		assertEquals(0, highlightedDot());
		swipe(300, 250, false);
		// 300→250 is 50 pixels, about a tenth of the 480-pixel page.
		assertEquals("less than half a page, slowly: stays", 0, pager.getCurrentScreen());

		swipe(300, 250, true);
		assertEquals("the same distance flung: turns", 1, pager.getCurrentScreen());

		// Two rightward swipes from page 1: the first goes back to 0, the second tries to go
		// before it.
		swipe(100, 400, true);
		swipe(100, 400, true);
		assertEquals("no page before the first", 0, pager.getCurrentScreen());
		assertEquals(0, highlightedDot());

		// Each leftward drag is 300 pixels, more than half of 480, so even slow ones turn. Six are
		// more than the four steps from 0 to 4, so the last two push against the end.
		for (int i = 0; i < 6; i++) {
			swipe(400, 100, false);
		}
		assertEquals("no page after the last", 4, pager.getCurrentScreen());
		assertEquals(4, highlightedDot());
	}
}

/*
 * Tests the Panel inflated from the hotmomsaid layout under Robolectric. A listener appends
 * "opened" or "closed" to heard, and each test checks the open state and that list. One test calls
 * setOpen directly; the other sends a down and an up to the handle and lets the slide run on the
 * main looper.
 */
package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Panel;

/**
 * The sliding search panel of the topic list (layout hotmomsaid, R.id.topPanel): the screen's
 * toggle calls setOpen(!isOpen(), false); a tap on the handle slides it.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePanelTest {

	private Panel panel;
	private View content;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.hotmomsaid);
		// Runs queued main-thread work so anything posted during inflation is done before the
		// panel is read.
		shadowOf(Looper.getMainLooper()).idle();
		panel = (Panel) activity.findViewById(R.id.topPanel);
		content = activity.findViewById(R.id.panelContent);
		panel.setPanelListener(new Panel.PanelListener() {
			public void onPanelOpened(Panel p) {
				heard.add("opened");
			}

			public void onPanelClosed(Panel p) {
				heard.add("closed");
			}
		});
	}

	@Test
	public void toggleOpensAndClosesOnceEach() {
		assertFalse(panel.isOpen());
		assertTrue(panel.setOpen(!panel.isOpen(), false));
		assertEquals(View.VISIBLE, content.getVisibility());
		// When the state already matches, setOpen returns false and the listener is not called, as
		// the final list check shows.
		assertFalse("already open", panel.setOpen(true, false));
		assertTrue(panel.setOpen(!panel.isOpen(), false));
		assertEquals(View.GONE, content.getVisibility());
		assertEquals("[opened, closed]", heard.toString());
	}

	@Test
	public void tapOnTheHandleSlidesItOpen() {
		View handle = panel.findViewById(R.id.panelHandle);
		long t = SystemClock.uptimeMillis();
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The up lands 50 ms after the down at the same point, so it is a tap rather than a drag.
		handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 2, 0));
		// Two seconds of looper time let the slide finish and fire onPanelOpened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(panel.isOpen());
		assertEquals("[opened]", heard.toString());
	}
}

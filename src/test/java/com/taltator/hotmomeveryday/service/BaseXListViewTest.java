/*
 * Tests XListView's pull-to-refresh header and load-more footer under Robolectric. setUp gives the
 * list three rows, lays it out at 480×800 and attaches a listener that only counts onRefresh and
 * onLoadMore. drag sends touch events straight to onTouchEvent in ten steps. The tests then read
 * the header's height and hint and the footer hint's visibility to tell which state the list is
 * in.
 */
package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.taltator.hotmomeveryday.R;

/**
 * The pull-to-refresh list as the topic screens set it up: setPullLoadEnable(true),
 * setXListViewListener(screen), and stopRefresh/stopLoadMore once the data has come.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseXListViewTest {

	private Activity activity;
	private XListView listView;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new XListView(activity);
		activity.setContentView(listView);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.XListViewListener() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
				loads++;
			}
		});
		layout();
	}

	private void layout() {
		listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		listView.layout(0, 0, 480, 800);
	}

	/** Finger down at fromY, moved in steps to toY, lifted. */
	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, t, fromY);
		for (int i = 1; i <= 10; i++) {
			// Each step covers a tenth of the distance; for 100→400 that is 30 pixels per move.
			touch(MotionEvent.ACTION_MOVE, t + i * 10, fromY + (toY - fromY) * i / 10);
			// Laying out after each move repositions the children as the header grows, as a real
			// frame would, before the next event.
			layout();
		}
		touch(MotionEvent.ACTION_UP, t + 120, toY);
		layout();
	}

	private void touch(int action, long time, float y) {
		MotionEvent ev = MotionEvent.obtain(time, time, action, 100, y, 0);
		listView.onTouchEvent(ev);
		ev.recycle();
	}

	private String headerHint() {
		return ((TextView) listView.findViewById(R.id.xlistview_header_hint_textview)).getText().toString();
	}

	private int headerHeight() {
		return listView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
	}

	@Test
	public void pullingDownRefreshesOnceUntilStopRefreshClosesTheHeader() {
		// A 10-pixel pull is too short to refresh, and the header falls back to height 0.
		drag(100, 110);
		assertEquals("a short pull does not refresh", 0, refreshes);
		assertEquals(0, headerHeight());

		// A 300-pixel pull calls onRefresh once and leaves the header open with the loading hint.
		drag(100, 400);
		assertEquals(1, refreshes);
		assertEquals(activity.getString(R.string.xlistview_header_hint_loading), headerHint());
		assertTrue(headerHeight() > 0);

		drag(100, 400);
		assertEquals("no second refresh while one runs", 1, refreshes);

		// Only stopRefresh ends the refreshing state; after it a pull refreshes again.
		listView.stopRefresh();
		layout();
		assertEquals(0, headerHeight());
		assertEquals(activity.getString(R.string.xlistview_header_hint_normal), headerHint());
		drag(100, 400);
		assertEquals(2, refreshes);
	}

	@Test
	public void pullingUpOrTappingTheFooterLoadsMoreOnceUntilStopLoadMore() {
		View footer = listView.findViewById(R.id.xlistview_footer_content);
		View footerHint = listView.findViewById(R.id.xlistview_footer_hint_textview);

		// An upward pull of 300 pixels with every row on screen acts on the footer.
		drag(600, 300);
		assertEquals(1, loads);
		// The footer hint is hidden while a load runs and becomes visible again after
		// stopLoadMore.
		assertEquals(View.INVISIBLE, footerHint.getVisibility());
		((View) footer.getParent()).performClick();
		assertEquals("no second load while one runs", 1, loads);

		listView.stopLoadMore();
		assertEquals(View.VISIBLE, footerHint.getVisibility());
		((View) footer.getParent()).performClick();
		assertEquals(2, loads);
		assertEquals(0, refreshes);
	}

	@Test
	public void withoutPullLoadThereIsNoFooterAndNoLoadMore() {
		listView.setPullLoadEnable(false);
		layout();
		drag(600, 300);
		assertEquals(0, loads);
		// With pull load off, the footer content is gone from the view tree, not merely hidden.
		assertEquals(null, listView.findViewById(R.id.xlistview_footer_content));
	}
}

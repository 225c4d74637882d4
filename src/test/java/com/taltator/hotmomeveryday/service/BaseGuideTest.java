/*
 * Tests the first-visit guide of Guidetwo and MyApplication's activity list under Robolectric.
 * GuideScreen passes two pictures to showGuide, and the test sees them as extra children stacked
 * on the window's content FrameLayout. It then taps the topmost one until only the page remains.
 * The exit test registers two activities and leaves a third out.
 */
package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.taltator.hotmomeveryday.R;

/**
 * The guide pictures a tab screen lays over itself on its first visit (as TheCardOfHealth does:
 * setContentView, then showGuide with its pictures), and the screen registry behind "exit".
 */
@RunWith(RobolectricTestRunner.class)
public class BaseGuideTest {

	/**
	 * setContentView runs before showGuide, so the page is child 0 and the guide pictures lie
	 * above it.
	 */
	public static class GuideScreen extends Guidetwo {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new TextView(this));
			ArrayList<Integer> imageIds = new ArrayList<Integer>();
			imageIds.add(R.drawable.f1);
			imageIds.add(R.drawable.f2);
			showGuide(imageIds);
		}
	}

	/**
	 * Same onCreate under another class; the test uses it to show that first-visit memory is kept
	 * per screen class, not once for every guide.
	 */
	public static class OtherGuideScreen extends GuideScreen {
	}

	private static FrameLayout content(Activity activity) {
		return (FrameLayout) activity.findViewById(android.R.id.content);
	}

	private static ImageView top(Activity activity) {
		FrameLayout content = content(activity);
		// A FrameLayout draws its last child on top, so this is the guide picture the user
		// currently sees.
		return (ImageView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void guideShowsInOrderOnTheFirstVisitOnlyAndGoesWhenTapped() {
		GuideScreen screen = Robolectric.buildActivity(GuideScreen.class).setup().get();
		assertEquals("page and two pictures", 3, content(screen).getChildCount());
		assertEquals(R.drawable.f1, shadowOf(top(screen).getDrawable()).getCreatedFromResId());

		top(screen).performClick();
		assertEquals(2, content(screen).getChildCount());
		assertEquals(R.drawable.f2, shadowOf(top(screen).getDrawable()).getCreatedFromResId());
		top(screen).performClick();
		assertEquals("only the page is left", 1, content(screen).getChildCount());

		// A new instance in the same test sees the guide as already shown, so that memory outlives
		// the activity.
		GuideScreen again = Robolectric.buildActivity(GuideScreen.class).setup().get();
		assertEquals("not shown on the next visit", 1, content(again).getChildCount());

		OtherGuideScreen other = Robolectric.buildActivity(OtherGuideScreen.class).setup().get();
		assertEquals("another screen still has its own guide", 3, content(other).getChildCount());
	}

	@Test
	public void exitFinishesEveryRegisteredScreen() {
		assertEquals(MyApplication.getInstance(), org.robolectric.RuntimeEnvironment.getApplication());
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		// Built but never added, so it shows that exit finishes only registered activities.
		Activity unregistered = Robolectric.buildActivity(Activity.class).setup().get();
		MyApplication.getInstance().addActivity(first);
		MyApplication.getInstance().addActivity(second);

		MyApplication.getInstance().exit();

		assertEquals(true, first.isFinishing());
		assertEquals(true, second.isFinishing());
		assertEquals(false, unregistered.isFinishing());
	}
}

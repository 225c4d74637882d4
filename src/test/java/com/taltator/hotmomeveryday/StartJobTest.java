package com.taltator.hotmomeveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TabWidget;

import com.taltator.hotmomeveryday.healthplan.TheCardOfHealth;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.Posting;
import com.taltator.hotmomeveryday.newframeworkprenatal.MyNutritionStatistics;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.service.PageControlView;
import com.taltator.hotmomeveryday.service.ScrollViewGroup;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, the first-run intro, the main frame and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	Context app;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Three seconds of looper time lets the splash's delayed start fire. The intent is read from
	 * the application shadow, which records starts from any activity.
	 */
	Intent splashThenNext() {
		Robolectric.buildActivity(SplashScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheIntroWhoseButtonOpensTheMainFrame() {
		Intent next = splashThenNext();
		assertEquals(FirstInstallAppIntroductionActivity.class.getName(), next.getComponent().getClassName());
		// The splash sets the flag on the first run, so later runs skip the intro.
		assertTrue(app.getSharedPreferences("appIntroFlag", 0).getBoolean("flag", false));

		FirstInstallAppIntroductionActivity intro = Robolectric.buildActivity(FirstInstallAppIntroductionActivity.class, next)
				.setup().get();
		// The intro's button must both start Activity_main and finish the intro.
		intro.findViewById(R.id.click_into).performClick();
		assertEquals(Activity_main.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void laterRunsOpenTheMainFrameDirectly() {
		// commit writes synchronously, so the splash reads the flag as set.
		app.getSharedPreferences("appIntroFlag", 0).edit().putBoolean("flag", true).commit();
		assertEquals(Activity_main.class.getName(), splashThenNext().getComponent().getClassName());
	}

	@Test
	public void introPagesTurnWithASwipeAndTheDotsFollow() {
		FirstInstallAppIntroductionActivity intro = Robolectric.buildActivity(FirstInstallAppIntroductionActivity.class)
				.setup().get();
		ScrollViewGroup pager = (ScrollViewGroup) intro.findViewById(R.id.scrollViewGroup);
		PageControlView dots = (PageControlView) intro.findViewById(R.id.pageControl);
		assertEquals(5, pager.getChildCount());
		assertEquals(5, dots.getChildCount());
		assertEquals(0, pager.getCurrentScreen());

		long t = SystemClock.uptimeMillis();
		// The finger goes down at 80% of the width and moves left in five steps of 12% (60% in
		// all) over 60 ms. The swipe ends at 20% of the width, a drag of more than half a page.
		float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.8f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() * 0.12f, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - pager.getWidth() * 0.6f, y, 0));
		// Runs the messages posted during the drag so the pager settles on its page.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, pager.getCurrentScreen());
		// The dot for the current page shows R.drawable.hongquan, and the previous page's dot goes
		// back to R.drawable.yuanxing.
		assertEquals(R.drawable.hongquan, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.yuanxing, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * TAB_SCREENS, LIT and DIM are parallel arrays indexed by tab position 0 to 4.
	 */
	static final Class<?>[] TAB_SCREENS = { Hotmomsaid.class, TheCardOfHealth.class, Posting.class,
			MyNutritionStatistics.class, Personalcenter.class };
	static final int[] LIT = { R.drawable.lamashuozi, R.drawable.jkjihuazi, R.drawable.fatieblue, R.drawable.yyzi,
			R.drawable.gerenzhonxin };
	static final int[] DIM = { R.drawable.lamashuo, R.drawable.jkjihua, R.drawable.fatiegray, R.drawable.yyhui,
			R.drawable.gerenzhonxinhui };

	/**
	 * Passes only if the given tab's icon was created from its LIT drawable and every other icon
	 * from its DIM drawable.
	 */
	static void assertLit(Activity_main main, int tab) {
		ImageView[] icons = { main.tabIcon0, main.tabIcon1, main.tabIcon2, main.tabIcon3, main.tabIcon4 };
		for (int i = 0; i < 5; i++)
			assertEquals("icon " + i, i == tab ? LIT[i] : DIM[i], shadowOf(icons[i].getDrawable()).getCreatedFromResId());
	}

	/** Waits until the help-count thread's result has redrawn the tab icons (they start out empty). */
	static void awaitRedraw(Activity_main main) throws Exception {
		// The deadline is wall-clock time because the redraw comes from a real background thread.
		// Each pass idles the looper so a posted result can run. After 15 s it simply returns, and
		// assertLit then reports the failure.
		long deadline = System.currentTimeMillis() + 15000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (main.tabIcon0.getDrawable() == null && System.currentTimeMillis() < deadline);
	}

	@Test
	public void everyTabOpensItsScreenAndStaysLitAfterAResume() throws Exception {
		String name = "start" + System.nanoTime();
		// register answers with the new user id as text; the nanoTime suffix keeps names unique
		// across runs against the same server.
		int id = Integer.parseInt(ApiClient.postToPath("user", "register", null, "{'userName':'" + name + "','password':'pw'}"));
		app.getSharedPreferences("uerid", 0).edit().putLong("ID", id).commit();
		app.getSharedPreferences("clientInfo", 0).edit().putString("name", name).putString("psd", "pw")
				.putBoolean("logOnSuccessFlag", true).commit();
		// The "tab" int in the "zy" preferences chooses the tab that Activity_main opens on.
		app.getSharedPreferences("zy", 0).edit().putInt("tab", 3).commit();

		ActivityController<Activity_main> controller = Robolectric.buildActivity(Activity_main.class).setup();
		Activity_main main = controller.get();
		// tabHost is read as a static field of Activity_main.
		assertEquals(3, Activity_main.tabHost.getCurrentTab());
		assertEquals(MyNutritionStatistics.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		awaitRedraw(main);
		assertLit(main, 3);

		TabWidget tabs = Activity_main.tabHost.getTabWidget();
		// Tab 3 is already current, so only the other four are clicked.
		for (int tab : new int[] { 0, 1, 2, 4 }) {
			tabs.getChildTabViewAt(tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(TAB_SCREENS[tab], main.getLocalActivityManager().getCurrentActivity().getClass());
			// Each click writes the new index back to "zy".
			assertEquals(tab, app.getSharedPreferences("zy", 0).getInt("tab", -1));
			assertLit(main, tab);
		}

		// Selecting tab 1 and then clearing every icon means awaitRedraw can only see drawables
		// again if pause and resume redraw them.
		tabs.getChildTabViewAt(1).performClick();
		for (ImageView icon : new ImageView[] { main.tabIcon0, main.tabIcon1, main.tabIcon2, main.tabIcon3, main.tabIcon4 })
			icon.setImageDrawable(null);
		controller.pause().resume();
		awaitRedraw(main);
		assertLit(main, 1);
	}
}

package com.taltator.hotmomeveryday.hotmothersaid;

import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.PersonalFixture.U;
import com.taltator.hotmomeveryday.standin.StandInServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class CreadDebugTest {
	@BeforeClass public static void server() { StandInServer.start(); }
	@Test public void dbg() throws Exception {
		ShadowChoreographer.setPaused(true);
		long t0 = System.currentTimeMillis();
		U poster = PersonalFixture.register("feed");
		for (int i = 0; i < 12; i++) CommunityReadJobsTest.post(poster, "营养", "feed" + poster.id + "-" + i, "", "", "", 0);
		System.out.println("posted " + (System.currentTimeMillis() - t0));
		Hotmomsaid feed = CommunityReadJobsTest.openFeed();
		System.out.println("opened " + (System.currentTimeMillis() - t0) + " count=" + PersonalFixture.count(feed.listView));
		feed.onLoadMore();
		for (int i = 0; i < 50; i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(100);
			if (i % 10 == 0) System.out.println("t=" + (System.currentTimeMillis() - t0) + " count=" + PersonalFixture.count(feed.listView) + " comment=" + feed.commentItems.size() + " topic=" + feed.topicItems.size() + " tagsLoaded=" + feed.tagsLoaded + " resume=" + Hotmomsaid.resumeFlag + " page=" + Hotmomsaid.currentPageNumber + " method=" + feed.positionPrefs.getString("Method", "?"));
		}
	}
}

/*
 * Robolectric tests of the community feed (Hotmomsaid) and of the Discuss reply screen, run
 * against a server started once for the class. Each test registers new users through
 * PersonalFixture and posts topics with the post helper from CommunityReadJobsTest. It then opens
 * the feed, clicks views and polls with await until background threads have refreshed the list or
 * the replies. Before each test the feed's static loadMode is reset and frame callbacks are
 * paused, so a feed left by an earlier test does not change the next one. Every test in the JVM
 * shares the server's topics, so assertions look for a test's own topics by id or title rather
 * than expecting exact feed contents.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import static com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest.await;
import static com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest.openFeed;
import static com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest.post;
import static com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest.replies;
import static com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest.title;
import static com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest.topicIds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.taltator.hotmomeveryday.Loginregister;
import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.PersonalFixture.U;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The rules the community reading jobs rest on: paging, sorting, the login gate, who a Discuss reply is from. */
@RunWith(RobolectricTestRunner.class)
public class CommunityReadRulesTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	@BeforeClass
	public static void server() {
		// Started once in @BeforeClass, so all tests in this class talk to one server and see each
		// other's users and topics.
		StandInServer.start();
	}

	@Before
	public void freshFeedState() {
		// loadMode is static and outlives each activity; resetting it to 0 makes every test's feed
		// start in the same mode.
		Hotmomsaid.loadMode = 0;
		// Pausing the choreographer stops frame callbacks from running on their own, so rows are
		// drawn only when the test asks for them.
		ShadowChoreographer.setPaused(true);
	}

	/** Load-more asks for page n (first=n, last=1); an action on row r reloads pages 0..r/10 (first=0, last=r/10+1). */
	@Test
	public void pagingOffsetsKeepTheRowsShown() throws Exception {
		U poster = PersonalFixture.register("page");
		// 25 topics fill two full pages of 10 and half of a third, so the second load-more ends on
		// a short page of 5.
		for (int i = 0; i < 25; i++)
			post(poster, "营养", "page" + poster.id + "-" + i, "", "", "", 0);
		U me = PersonalFixture.register("pageme");
		PersonalFixture.logIn(me);
		Hotmomsaid feed = openFeed();
		feed.onLoadMore();
		// The opened feed holds page 0, 10 rows; the first load-more adds page 1, for 20.
		await(() -> PersonalFixture.count(feed.listView) == 20);
		feed.onLoadMore();
		await(() -> PersonalFixture.count(feed.listView) >= 25);
		// The feed is newest first and these 25 topics are the newest, so they fill rows 0 to 24
		// and row 24 is the first one posted, number 0.
		assertEquals("page" + poster.id + "-0", title(feed, 24));

		// Row 12 lies on page 1, so the like reloads pages 0 to 12/10 = 1, which is first=0 and
		// last=2, and the list shrinks back from 25 to 20 rows.
		int topic = topicIds(feed).get(12);
		PersonalFixture.row(feed.listView, 12).findViewById(R.id.zantong).performClick();
		await(() -> PersonalFixture.count(feed.listView) == 20); // reloaded: pages 0 and 1 again
		assertTrue(feed.likedTopicIds.contains(topic));
		// Because every page up to the tapped row is reloaded, the liked topic stays at row 12
		// instead of jumping to another place.
		assertEquals(topic, (int) topicIds(feed).get(12));
	}

	/** Latest (nownews 0) is newest first, followed (1) only the followed users' topics, most liked (2) by likes. */
	@Test
	public void sortChoiceSendsItsQuery() throws Exception {
		U a = PersonalFixture.register("sorta");
		U b = PersonalFixture.register("sortb");
		U me = PersonalFixture.register("sortme");
		// b posts first, so older really is older than newer; nothing is posted between them.
		int older = post(b, "时尚", "sortB" + b.id, "", "", "", 0);
		int newer = post(a, "时尚", "sortA" + a.id, "", "", "", 0);
		// Two likes on older give it more dianzan than newer, which matters for the most-liked
		// sort.
		PersonalFixture.like(me, older);
		PersonalFixture.like(a, older);
		Hotmomsaid feed = openFeed();

		feed.findViewById(R.id.defaultsort).performClick(); // followed: nobody logged in
		// With nobody logged in the followed sort only shows a toast, and the stored method stays
		// the default getinvitation.
		assertEquals("亲，您还未登陆哦", ShadowToast.getTextOfLatestToast());
		assertEquals("getinvitation", feed.positionPrefs.getString("Method", ""));

		PersonalFixture.follow(me, b);
		PersonalFixture.logIn(me);
		feed.findViewById(R.id.defaultsort).performClick();
		// After me follows b, the followed sort shows exactly b's one topic, and the stored method
		// is nownews.
		await(() -> "nownews".equals(feed.positionPrefs.getString("Method", "")) && topicIds(feed).equals(
				java.util.Arrays.asList(older)));

		feed.findViewById(R.id.month).performClick();
		// The most-liked page mixes in other tests' topics, so the loop below only checks that
		// dianzan never rises from one row to the next.
		await(() -> topicIds(feed).size() > 1); // the most liked page of every test's topics in this JVM
		for (int i = 1; i < feed.commentItems.size(); i++)
			assertTrue((Integer) feed.commentItems.get(i - 1).get("dianzan") >= (Integer) feed.commentItems.get(i).get("dianzan"));

		feed.findViewById(R.id.classification).performClick();
		// Latest puts newer at row 0 and older directly after it.
		await(() -> topicIds(feed).indexOf(newer) == 0);
		assertEquals(older, (int) topicIds(feed).get(1));
		// Waits for the named background thread to end before the test returns.
		PersonalFixture.awaitThreadsEnd("hotmothersaid.NowNewsThread");
	}

	@Test
	public void rowActionsAskForALoginFirst() throws Exception {
		U poster = PersonalFixture.register("gate");
		// The tips string follows the x|y|side|text form that the posted tags in PostingJobsTest
		// also use.
		int topic = post(poster, "时尚", "gate" + poster.id, "3|3|left|鞋", "", "", 0);
		Hotmomsaid feed = openFeed();
		View row = PersonalFixture.row(feed.listView, 0);
		// Each of the five row actions, clicked while logged out, must start Loginregister
		// carrying Personshezhi as sendClass.
		for (int id : new int[] { R.id.zantong, R.id.shoucang, R.id.fapinglun, R.id.fenxiang, R.id.userlogo }) {
			row.findViewById(id).performClick();
			Intent gate = PersonalFixture.nextIntent();
			assertEquals(Loginregister.class.getName(), gate.getComponent().getClassName());
			assertEquals(Personshezhi.class, gate.getSerializableExtra("sendClass"));
		}
		// The queue is empty now, so each click started exactly one screen.
		assertNull(PersonalFixture.nextIntent());
		assertEquals(topic, (int) topicIds(feed).get(0));
		// The gated like was never sent, so the topic keeps 0 likes.
		assertEquals(0, feed.commentItems.get(0).get("dianzan"));
	}

	/** The avatar opens the poster of the row tapped, even after other rows were drawn. */
	@Test
	public void avatarOpensTheTappedRowsPoster() throws Exception {
		U first = PersonalFixture.register("ava1");
		U second = PersonalFixture.register("ava2");
		post(first, "健康", "x", "", "", "", 0);
		post(second, "健康", "y", "", "", "", 0);
		PersonalFixture.logIn(PersonalFixture.register("avame"));
		Hotmomsaid feed = openFeed();
		// Row 0 holds second's topic because it was posted last. Row 1 is drawn afterwards, so the
		// click checks that row 0's avatar still opens row 0's poster and not the poster of the
		// row bound most recently.
		View top = PersonalFixture.row(feed.listView, 0);
		PersonalFixture.row(feed.listView, 1);
		top.findViewById(R.id.userlogo).performClick();
		Intent profile = PersonalFixture.nextIntent();
		assertEquals(second.id, profile.getIntExtra("userid", 0));
		assertEquals(second.name, profile.getStringExtra("username"));
	}

	/** Opened from the help inbox's unanswered tab the reply is the expert's answer; from anywhere else a comment. */
	@Test
	public void discussRepliesByWhereItWasOpenedFrom() throws Exception {
		U asker = PersonalFixture.register("q");
		U expert = PersonalFixture.register("a");
		// The topic names expert as the one asked, with a reward of 3 points.
		int topic = post(asker, "健康", "q" + asker.id, "", "", expert.name, 3);
		PersonalFixture.logIn(expert);

		// Opened from MyHelp, the reply is stored as a comment, so the topic's expertcotent stays
		// empty.
		Discuss mine = openDiscuss(topic, "MyHelp");
		// The single quote checks that the text comes back unchanged, since the request bodies in
		// these tests are written with single quotes.
		mine.commentEdit.setText("先'评论");
		mine.findViewById(R.id.btnfabiao).performClick();
		await(() -> replies(mine).size() == 1);
		assertEquals("", mine.topicItems.get(0).get("expertcotent"));
		assertEquals(expert.name + "|先'评论", replies(mine).get(0));

		Discuss help = openDiscuss(topic, "Help");
		help.commentEdit.setText("再'回答");
		help.findViewById(R.id.btnfabiao).performClick();
		// The answer is also listed as a reply: the comment plus the answer make 2, with the
		// answer newest at index 0.
		await(() -> replies(help).size() == 2);
		assertEquals("再'回答", help.topicItems.get(0).get("expertcotent"));
		assertEquals(expert.name + "|再'回答", replies(help).get(0));
		assertEquals(2 + 3, CommunityReadJobsTest.points(expert)); // the comment's 2 points, then the asker's reward
	}

	/**
	 * Discuss reads the classname preference in "position" to tell where it was opened from, so
	 * that value is written before the activity is built. The helper waits until the topic has
	 * loaded and the adapter exists before it hands the screen back.
	 */
	static Discuss openDiscuss(int topic, String from) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("position", 0).edit().putString("classname", from).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Discuss.class).putExtra("topicid", topic)
				.putExtra("intnum", 3);
		Discuss d = Robolectric.buildActivity(Discuss.class, intent).setup().get();
		await(() -> d.topicAdapter != null && !d.topicItems.isEmpty());
		return d;
	}
}

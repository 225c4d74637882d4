/*
 * Runs the personal centre's screens end to end against data made through PersonalFixture's server
 * calls. setUp registers and logs in a new user, and openCentre builds the main frame on its fifth
 * tab and waits for the photo grid to load. Each test then clicks through the centre or one of its
 * lists and checks counts, drawables, toasts and the intents the clicks start. Loads run on worker
 * threads, so each check after a load goes through await, and most tests end in awaitThreadsEnd
 * for the worker classes they started. Intents come off the application's queue of started
 * activities one at a time, through next or nextIntent.
 */
package com.taltator.hotmomeveryday;

import static com.taltator.hotmomeveryday.PersonalFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.PersonalFixture.U;
import com.taltator.hotmomeveryday.hotmothersaid.Discuss;
import com.taltator.hotmomeveryday.hotmothersaid.HelpActivity;
import com.taltator.hotmomeveryday.hotmothersaid.PersonalHomePage;
import com.taltator.hotmomeveryday.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's jobs, from the main frame's last tab, on data made through the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
	/**
	 * Applied before setUp runs, so the thread id it records comes before any thread this test
	 * starts; awaitThreadsEnd later looks only at threads with greater ids.
	 */
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	/**
	 * A new user for each test, because register appends System.nanoTime to its prefix, so the
	 * counts asserted below come from this test's calls alone.
	 */
	U me;

	@Before
	public void setUp() {
		// Started before register, since register and logIn go through the server at once.
		StandInServer.start();
		pauseFrames();
		me = register("pc");
		// logIn writes only preferences, so it must come before any screen is built.
		logIn(me);
	}

	/**
	 * Kept from the last openCentre call so that a test can check the frame's tab icon as well as
	 * the tab it gets back.
	 */
	static Activity_main main;

	/** Tab 5 of the main frame, loaded. */
	static Personalcenter openCentre() throws Exception {
		// Tab index 4 is written before the frame is built; it is the fifth tab, the one fetched
		// as "tab5".
		RuntimeEnvironment.getApplication().getSharedPreferences("zy", 0).edit().putInt("tab", 4).commit();
		main = Robolectric.buildActivity(Activity_main.class).setup().get();
		final Personalcenter pc = (Personalcenter) main.getLocalActivityManager().getActivity("tab5");
		// A non-null grid adapter is the sign that the centre's load has finished.
		await(() -> pc.photoGrid.getAdapter() != null);
		// Takes one started intent off the queue and discards it, so the intents a test reads
		// later come from its own clicks.
		nextIntent();
		return pc;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void centreShowsCountsBadgesAndPhotos() throws Exception {
		U fan = register("fan"), star = register("star");
		int photo = post(me, "时尚", "mine", true);
		post(me, "营养", "no picture", false);
		like(fan, photo);
		follow(fan, me);
		follow(me, star);
		int other = post(star, "健康", "theirs", false);
		favourite(me, other);
		comment(me, other, "nice");
		post(star, "健康", "help me", false, "&expertname=" + me.name + "&tips=");

		Personalcenter pc = openCentre();
		assertEquals(me.name, text(pc, R.id.user_name));
		assertEquals("被赞1次", text(pc, R.id.be_praised));
		assertEquals("1", text(pc, R.id.num_replay));
		assertEquals("1", text(pc, R.id.num_focus_on));
		assertEquals("1", text(pc, R.id.num_fans));
		assertEquals("1", text(pc, R.id.num_collection));
		assertEquals(1, pc.photoGrid.getAdapter().getCount());
		assertEquals("1", text(pc, R.id.num_phone));
		assertEquals(View.VISIBLE, pc.findViewById(R.id.tishi).getVisibility());
		// the help request also dots the main frame's tab icon
		await(() -> main.tabIcon4.getDrawable() != null
				&& shadowOf(main.tabIcon4.getDrawable()).getCreatedFromResId() == R.drawable.gerenzhonxindian);
		// With one like the fashion badge keeps the drawable that badgeLightsAbove500Likes shows
		// changing to fashionistas1 once a category passes 500.
		assertEquals(R.drawable.fashionistas2,
				shadowOf(pc.findViewById(R.id.fashionistas).getBackground()).getCreatedFromResId());

		pc.findViewById(R.id.fashionistas).performClick();
		AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(pc.getString(R.string.gwdaren), ((TextView) tip.findViewById(R.id.text)).getText().toString());

		pc.findViewById(R.id.rela_help).performClick();
		Intent help = nextIntent();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals(me.name, help.getStringExtra("expertname"));

		// The cell is drawn fresh so its tick view carries the grid's listener, and clicking it
		// out of edit mode opens the post.
		View cell = pc.photoGrid.getAdapter().getView(0, null, pc.photoGrid);
		cell.findViewById(R.id.imageview_tip).performClick();
		Intent open = nextIntent();
		assertEquals(Discuss.class.getName(), open.getComponent().getClassName());
		assertEquals(photo, open.getIntExtra("topicid", 0));
		awaitThreadsEnd("hotmomeveryday.PersonalCenterLoadThread");
	}

	/** A badge lights only above 500 likes in its category: 525 lights, exactly 500 does not. */
	@Test
	public void badgeLightsAbove500Likes() throws Exception {
		// 21 fashion posts times 25 likers gives 525, which is above 500; 20 nutrition posts times
		// 25 gives exactly 500, which stays unlit; 525 plus 500 makes the 1025 total.
		final java.util.List<Integer> fashion = new java.util.ArrayList<Integer>(), food = new java.util.ArrayList<Integer>();
		for (int i = 0; i < 21; i++)
			fashion.add(post(me, "时尚", "f" + i, false));
		for (int i = 0; i < 20; i++)
			food.add(post(me, "营养", "n" + i, false));
		// Five threads share the 25 liker tasks. Each task registers its own user, because like
		// asserts the reply "0" for every like.
		java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newFixedThreadPool(5);
		java.util.List<java.util.concurrent.Future<?>> done = new java.util.ArrayList<java.util.concurrent.Future<?>>();
		for (int i = 0; i < 25; i++)
			done.add(pool.submit(() -> {
				U u = register("l");
				for (int t : fashion)
					like(u, t);
				for (int t : food)
					like(u, t);
			}));
		// get waits for every task and rethrows a failed assertion from any of them, so the centre
		// opens only once all 1025 likes are stored.
		for (java.util.concurrent.Future<?> f : done)
			f.get();
		// Lets the pool's threads end once their work is done.
		pool.shutdown();
		Personalcenter pc = openCentre();
		assertEquals(R.drawable.fashionistas1,
				shadowOf(pc.findViewById(R.id.fashionistas).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.nutrition_got_talent2,
				shadowOf(pc.findViewById(R.id.nutrition_got_talent).getBackground()).getCreatedFromResId());
		assertEquals("被赞1025次", text(pc, R.id.be_praised));
	}

	@Test
	public void deleteTickedPictures() throws Exception {
		int first = post(me, "时尚", "a", true);
		int second = post(me, "时尚", "b", true);
		final Personalcenter pc = openCentre();
		assertEquals(2, pc.photoGrid.getAdapter().getCount());

		// Puts the grid into edit mode, where a cell click ticks the picture instead of opening
		// the post.
		pc.findViewById(R.id.editor_line).performClick();
		pickCell(pc, second);
		pc.findViewById(R.id.delete_line).performClick();
		await(() -> pc.photoGrid.getAdapter().getCount() == 1);
		assertEquals(first, ((java.util.HashMap<?, ?>) pc.pictureItems.get(0)).get("topicid"));

		// still in edit mode
		pickCell(pc, first);
		// The adapter is captured so the wait below can tell the reloaded grid from the list the
		// delete thread empties.
		final Object before = pc.photoGrid.getAdapter();
		pc.findViewById(R.id.delete_line).performClick();
		// the delete thread empties the list at once: wait for the reload's new grid adapter
		await(() -> pc.photoGrid.getAdapter() != before && pc.photoGrid.getAdapter().getCount() == 0);
		// each delete sends only the pictures ticked for it
		assertEquals(first + "-", pc.currentPath);
	}

	/** Ticks the photo of topic, then lets the screen redraw as between two taps. */
	private static void pickCell(Personalcenter pc, int topic) {
		// Each cell is drawn by getView and matched to its row by pictureItems at the same index,
		// comparing topicid to the boxed int; only the matching cell is clicked.
		GridView grid = pc.photoGrid;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (((java.util.HashMap<?, ?>) pc.pictureItems.get(i)).get("topicid").equals(topic))
				cell.findViewById(R.id.imageview_tip).performClick();
		}
		// Runs what the click posted to the main looper before the next tap.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
	}

	@Test
	public void myPostsFromTheCentre() throws Exception {
		U fan = register("fan");
		// The query carries a tag, the picture's sizes and a link, which give the row its tag
		// label and link button.
		int topic = post(me, "时尚", "my post", true,
				"&expertname=&tips=" + java.net.URLEncoder.encode("10|20|left|hat", "UTF-8")
						+ "&screenWidth=480&pictureWith=480&pictureHight=480&linkUrl=" + java.net.URLEncoder.encode("http://example.com/a", "UTF-8"));
		Personalcenter pc = openCentre();
		pc.findViewById(R.id.centre).performClick();
		// Passes only once the centre has started Myfabuhot, since next asserts the class of the
		// queued intent.
		final Myfabuhot posts = next(Myfabuhot.class);
		await(() -> count(posts.listView) == 1);
		assertEquals("我的发布", text(posts, R.id.title));

		// like, then favourite: the row's icons follow the stored state
		row(posts.listView, 0).findViewById(R.id.zantong).performClick();
		await(() -> posts.zanTopicIds.contains(topic));
		// The row is drawn again so its icons show the state stored after the like.
		View r = row(posts.listView, 0);
		assertEquals(R.drawable.zhantongclick, shadowOf(r.findViewById(R.id.zantong).getBackground()).getCreatedFromResId());
		r.findViewById(R.id.shoucang).performClick();
		await(() -> posts.favoriteTopicIds.contains(topic));
		assertEquals("亲,您收藏成功", ShadowToast.getTextOfLatestToast());

		// tag labels show on a touch of the picture and hide on the next
		View picture = row(posts.listView, 0).findViewById(R.id.view);
		com.taltator.hotmomeveryday.hotmothersaidservice.TagView tag = posts.tagViewsByTopic.get(topic + "").get(0);
		assertEquals(View.GONE, tag.getVisibility());
		// An ACTION_UP at point 1,1 with no metadata, dispatched straight to the picture view.
		picture.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(View.VISIBLE, tag.getVisibility());

		row(posts.listView, 0).findViewById(R.id.fenxiang).performClick();
		Intent share = nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the share intent; its text has to hold the post's title.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("my post"));
		View link = row(posts.listView, 0).findViewById(R.id.linkbtn);
		assertEquals(View.VISIBLE, link.getVisibility());
		link.performClick();
		assertEquals("http://example.com/a", nextIntent().getDataString());

		row(posts.listView, 0).findViewById(R.id.fapinglun).performClick();
		Intent comment = nextIntent();
		assertEquals(topic, comment.getIntExtra("topicid", 0));

		// Built without an intent, so the list loads for the logged-in user from the preferences
		// logIn wrote.
		Myfabuhot again = Robolectric.buildActivity(Myfabuhot.class).setup().get();
		await(() -> count(again.listView) == 1);
		row(again.listView, 0).findViewById(R.id.userlogo).performClick();
		Intent profile = nextIntent();
		assertEquals(PersonalHomePage.class.getName(), profile.getComponent().getClassName());
		assertEquals(me.id, profile.getIntExtra("userid", 0));
		awaitThreadsEnd("hotmomeveryday.FavoriteThread", "hotmomeveryday.FetchListsThread");
	}

	@Test
	public void myRepliesFromTheCentre() throws Exception {
		U other = register("o");
		// Two posts by another user, of which only the first gets my comment, so the reply list
		// must hold exactly one row.
		int topic = post(other, "健康", "asked", true, "&expertname=&tips=10%7C10%7Cright%7Chat&screenWidth=480&pictureWith=480&pictureHight=480");
		post(other, "健康", "not replied", false);
		comment(me, topic, "reply");
		Personalcenter pc = openCentre();
		pc.findViewById(R.id.replay_btn).performClick();
		final Myhuifuhot replies = next(Myhuifuhot.class);
		await(() -> count(replies.listView) == 1);
		assertEquals("我的回复", text(replies, R.id.title));
		// The list knows my name from the login data and not from the post it shows.
		assertEquals(me.name, replies.userName);

		row(replies.listView, 0).findViewById(R.id.zantong).performClick();
		await(() -> replies.praisedIds.contains(topic));
		row(replies.listView, 0).findViewById(R.id.shoucang).performClick();
		await(() -> replies.favoriteIds.contains(topic));
		row(replies.listView, 0).findViewById(R.id.fapinglun).performClick();
		assertEquals(topic, nextIntent().getIntExtra("topicid", 0));
		row(replies.listView, 0).findViewById(R.id.userlogo).performClick();
		Intent profile = nextIntent();
		// The avatar opens the poster's page, so the id is the other user's.
		assertEquals(other.id, profile.getIntExtra("userid", 0));
		// a reload still asks for my replies, not the last row's poster
		assertEquals(me.id, replies.userId);
		// The picture path read from the row's data is the one the image loader must finish first.
		shareOffersTheChooser(row(replies.listView, 0), (String) replies.topics.get(0).get("phone"));
		awaitThreadsEnd("hotmomeveryday.TagImageUploadThread", "hotmomeveryday.TopicLoadThread",
				"hotmomeveryday.ReplyLoadThread");
	}

	@Test
	public void myFavouritesBehindTheLoginGate() throws Exception {
		U other = register("o");
		int topic = post(other, "营养", "kept", true, "&expertname=&tips=10%7C10%7Cright%7Chat&screenWidth=480&pictureWith=480&pictureHight=480");
		favourite(me, topic);
		Personalcenter pc = openCentre();
		pc.findViewById(R.id.collection_btn).performClick();
		final Myshoucanghot favs = next(Myshoucanghot.class);
		await(() -> count(favs.listView) == 1);
		assertEquals("我的收藏", text(favs, R.id.title));
		// Already a favourite, so the row draws the favourite icon as ticked before any click.
		View r = row(favs.listView, 0);
		assertEquals(R.drawable.shoucangtwoclick, shadowOf(r.findViewById(R.id.shoucang).getBackground()).getCreatedFromResId());
		r.findViewById(R.id.zantong).performClick();
		await(() -> favs.praisedTopicIds.contains(topic));
		// Drawn again after the praise; r is then reused for the next two clicks.
		r = row(favs.listView, 0);
		assertEquals(R.drawable.zhantongclick, shadowOf(r.findViewById(R.id.zantong).getBackground()).getCreatedFromResId());
		r.findViewById(R.id.userlogo).performClick();
		assertEquals(other.id, nextIntent().getIntExtra("userid", 0));
		// favouriting it again says so; sharing uploads the tagged picture, then offers the chooser
		r.findViewById(R.id.shoucang).performClick();
		await(() -> "亲,您已收藏该贴".equals(ShadowToast.getTextOfLatestToast()));
		shareOffersTheChooser(row(favs.listView, 0), (String) favs.topicList.get(0).get("phone"));
		awaitThreadsEnd("hotmomeveryday.CollectTopicThread", "hotmomeveryday.ShareImageThread");
	}

	static void shareOffersTheChooser(View row, String picture) throws Exception {
		// Sharing waits until the row's picture has loaded through the fade-in listener.
		await(() -> com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid.FadeInDisplayListener.loadedUris.contains(picture));
		row.findViewById(R.id.fenxiang).performClick();
		// Each poll takes one intent off the queue, so any intents started before the chooser are
		// skipped until a chooser intent shows up.
		await(() -> {
			Intent i = nextIntent();
			return i != null && Intent.ACTION_CHOOSER.equals(i.getAction());
		});
	}

	@Test
	public void followingAndFans() throws Exception {
		U star = register("star"), fan = register("fan");
		follow(me, star);
		follow(fan, me);
		Personalcenter pc = openCentre();

		pc.findViewById(R.id.fans_btn).performClick();
		final Myguanzhu fans = next(Myguanzhu.class);
		await(() -> count(fans.listView) == 1);
		assertEquals("我的粉丝", text(fans, R.id.title));
		View r = row(fans.listView, 0);
		assertEquals(R.drawable.jiaguanzhu, shadowOf(r.findViewById(R.id.guanzhu).getBackground()).getCreatedFromResId());
		r.findViewById(R.id.guanzhu).performClick();
		await(() -> fans.followedIds.contains(fan.id));
		// Checks the server as well as the screen's own set.
		assertTrue(followedBy(me).contains(fan.id));
		assertEquals(R.drawable.yiguanzhu,
				shadowOf(row(fans.listView, 0).findViewById(R.id.guanzhu).getBackground()).getCreatedFromResId());
		row(fans.listView, 0).findViewById(R.id.userphone).performClick();
		Intent profile = nextIntent();
		assertEquals(PersonalHomePage.class.getName(), profile.getComponent().getClassName());
		assertEquals(fan.id, profile.getIntExtra("userid", 0));

		pc.findViewById(R.id.focus_on_btn).performClick();
		final Myguanzhu following = next(Myguanzhu.class);
		await(() -> count(following.listView) == 2);
		assertEquals("我的关注", text(following, R.id.title));
		// Unfollowing goes through a confirm dialog, and the row leaves the list only after yes,
		// so the count drops from 2 to 1.
		row(following.listView, 0).findViewById(R.id.guanzhu).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.findViewById(R.id.yes).performClick();
		await(() -> count(following.listView) == 1);
		assertEquals(1, followedBy(me).size());
		awaitThreadsEnd("hotmomeveryday.LoadListThread", "hotmomeveryday.FollowThread2");
	}

	@Test
	public void followingYourselfGivesTheToast() throws Exception {
		U star = register("star");
		follow(me, star);
		Context ctx = RuntimeEnvironment.getApplication();
		// Opens the star's fans list; the userid extra is cast to long here, not passed as an int.
		Intent intent = new Intent(ctx, Myguanzhu.class).putExtra("zhuangtai", "beiguanzhu").putExtra("userid", (long) star.id);
		final Myguanzhu hisFans = Robolectric.buildActivity(Myguanzhu.class, intent).setup().get();
		await(() -> count(hisFans.listView) == 1);
		assertEquals("他的粉丝", text(hisFans, R.id.title));
		assertFalse(hisFans.followedIds.contains(me.id));
		row(hisFans.listView, 0).findViewById(R.id.guanzhu).performClick();
		assertEquals("亲,您不能关注自己哦!", ShadowToast.getTextOfLatestToast());
	}

	/** Each of the three lists shows ten rows, load-more appends the next ten, refresh goes back to the first. */
	@Test
	public void threeListsPageByTen() throws Exception {
		U other = register("o");
		// Twelve of each kind: my own posts, my replies on the other user's posts, and my
		// favourites of them.
		for (int i = 0; i < 12; i++) {
			post(me, "时尚", "mine " + i, false);
			int t = post(other, "营养", "theirs " + i, false);
			comment(me, t, "r" + i);
			favourite(me, t);
		}
		Personalcenter pc = openCentre();
		pc.findViewById(R.id.centre).performClick();
		Myfabuhot posts = next(Myfabuhot.class);
		// Each list gets its own load-more and refresh methods, passed as Runnables.
		pageThrough(posts.listView, posts::onLoadMore, posts::onRefresh);
		pc.findViewById(R.id.replay_btn).performClick();
		Myhuifuhot replies = next(Myhuifuhot.class);
		pageThrough(replies.listView, replies::onLoadMore, replies::onRefresh);
		pc.findViewById(R.id.collection_btn).performClick();
		Myshoucanghot favs = next(Myshoucanghot.class);
		pageThrough(favs.listView, favs::onLoadMore, favs::onRefresh);
	}

	/**
	 * Expects 10 rows on the first load, 12 after load-more since only two more exist, and 10
	 * again after refresh.
	 */
	private static void pageThrough(final android.widget.ListView list, Runnable more, Runnable refresh) throws Exception {
		await(() -> count(list) == 10);
		more.run();
		await(() -> count(list) == 12);
		refresh.run();
		await(() -> count(list) == 10);
	}
}

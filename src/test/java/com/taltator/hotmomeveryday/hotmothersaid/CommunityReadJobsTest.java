/*
 * Robolectric tests that read the community screens: the feed as the main frame's first tab, the
 * topic page Discuss, the help inbox tabs, the tag picture grid and the zoomable big picture.
 * Topics are seeded by post(), which sends the upload request with a generated JPEG straight to
 * the server, and awarded points are read back through getownjifen. Because the choreographer is
 * paused before each test, every wait goes through await(), which moves the main looper's clock
 * one frame per round until a condition holds. Tests that start worker threads end by awaiting
 * those threads by name.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.PersonalFixture.U;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The community reading jobs (feed, topic, help inbox, tag pictures, big picture) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommunityReadJobsTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void freshFeedState() {
		Hotmomsaid.loadMode = 0; // the feed's paging counters are static: a new screen starts at page 0
		ShadowChoreographer.setPaused(true); // frames only when the clock moves: the tag icons animate forever
	}

	@Test
	public void feedLoadsRefreshesAndPagesOn() throws Exception {
		U poster = PersonalFixture.register("feed");
		// Twelve topics, titled -0 to -11 in posting order, fill a first page of ten and a second
		// page of two.
		for (int i = 0; i < 12; i++)
			post(poster, "营养", "feed" + poster.id + "-" + i, "", "", "", 0);
		Hotmomsaid feed = openFeed();
		assertEquals(10, PersonalFixture.count(feed.listView));
		// The feed lists newest first, so row 0 holds -11.
		assertEquals("feed" + poster.id + "-11", title(feed, 0));

		// Loading more appends the two oldest topics after row 9 instead of replacing the list.
		feed.onLoadMore();
		await(() -> PersonalFixture.count(feed.listView) > 10);
		assertEquals("feed" + poster.id + "-1", title(feed, 10));
		assertEquals("feed" + poster.id + "-0", title(feed, 11));

		post(poster, "营养", "fresh" + poster.id, "", "", "", 0);
		// Refreshing replaces the list with a first page again: the new topic on top and ten rows
		// in all.
		feed.onRefresh();
		await(() -> title(feed, 0).equals("fresh" + poster.id));
		assertEquals(10, PersonalFixture.count(feed.listView));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.FetchInboxThread");
	}

	@Test
	public void bannerAdvancesAndCategoryCellShowsItsTopics() throws Exception {
		U poster = PersonalFixture.register("cat");
		int lunch = post(poster, "营养", "中饭" + poster.id, "", "", "", 0);
		int dress = post(poster, "时尚", "中饭裙" + poster.id, "", "", "", 0);
		Hotmomsaid feed = openFeed();
		// The banner turns to item 1 on its own once the feed is shown, and the category strip
		// starts with 健康.
		await(() -> feed.bannerPager != null && feed.bannerPager.getCurrentItem() == 1);
		assertEquals(5, feed.bannerPager.getAdapter().getCount());
		assertEquals("健康", ((TextView) feed.findViewById(R.id.leiname)).getText().toString());

		// Cell 1 of the first category page is 中饭; tapping it stores setcls as the Method and
		// reloads the feed with that cell's topics, so the 时尚 topic drops out while the 营养 one
		// stays.
		AdapterView<?> page = (AdapterView<?>) feed.pageViews.get(0).findViewById(R.id.liniView);
		View cell = PersonalFixture.row(page, 1);
		assertEquals("中饭", ((TextView) cell.findViewById(R.id.text)).getText().toString());
		cell.performClick();
		await(() -> "setcls".equals(feed.positionPrefs.getString("Method", "")) && !topicIds(feed).contains(dress));
		assertTrue(topicIds(feed).contains(lunch));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.ClassThread");
	}

	@Test
	public void searchShowsMatchingTopics() throws Exception {
		U poster = PersonalFixture.register("find");
		post(poster, "健康", "孕期瑜伽" + poster.id, "", "", "", 0);
		post(poster, "健康", "other" + poster.id, "", "", "", 0);
		Hotmomsaid feed = openFeed();
		// disclear opens the top panel; typing alone runs the search, with no button pressed, and
		// leaves the one topic whose title contains the text.
		feed.findViewById(R.id.disclear).performClick();
		assertTrue(feed.topPanel.isOpen());
		feed.searchEdit.setText("瑜伽" + poster.id);
		await(() -> PersonalFixture.count(feed.listView) == 1);
		assertEquals("孕期瑜伽" + poster.id, title(feed, 0));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.SearchThread");
	}

	@Test
	public void rowActionsLikeFavouriteAndOpenTheirScreens() throws Exception {
		U poster = PersonalFixture.register("rowp");
		// The tip string carries four fields split by |, the last being the tag's label; the link
		// becomes the row's link button.
		int topic = post(poster, "时尚", "row" + poster.id, "40|30|left|碎花裙", "http://example.com/x", "", 0);
		// A second user logs in so likes and favourites are counted for someone other than the
		// poster.
		U me = PersonalFixture.register("rowme");
		PersonalFixture.logIn(me);
		Hotmomsaid feed = openFeed();
		View row = PersonalFixture.row(feed.listView, 0);

		// A like sets dianzan to 1, records the topic as liked, swaps in the pressed background
		// and earns one point.
		row.findViewById(R.id.zantong).performClick();
		await(() -> Integer.valueOf(1).equals(feed.commentItems.get(0).get("dianzan")));
		assertTrue(feed.likedTopicIds.contains(topic));
		assertEquals(R.drawable.zhantongclick, backgroundRes(PersonalFixture.row(feed.listView, 0), R.id.zantong));
		assertEquals(1, points(me));

		PersonalFixture.row(feed.listView, 0).findViewById(R.id.shoucang).performClick();
		// The size check keeps the row lookup below from running while the list is empty.
		await(() -> feed.favoriteTopicIds.contains(topic) && feed.commentItems.size() > 0);
		assertEquals(R.drawable.shoucangtwoclick, backgroundRes(PersonalFixture.row(feed.listView, 0), R.id.shoucang));

		row = PersonalFixture.row(feed.listView, 0);
		row.findViewById(R.id.fapinglun).performClick();
		assertEquals(topic, PersonalFixture.nextIntent().getIntExtra("topicid", 0));
		// The avatar opens the poster's home page with the poster's id, and the link button starts
		// an intent whose data is the link.
		row.findViewById(R.id.userlogo).performClick();
		Intent profile = PersonalFixture.nextIntent();
		assertEquals(PersonalHomePage.class.getName(), profile.getComponent().getClassName());
		assertEquals(poster.id, profile.getIntExtra("userid", 0));
		row.findViewById(R.id.linkbtn).performClick();
		assertEquals("http://example.com/x", PersonalFixture.nextIntent().getDataString());

		// The tag view is shown at first; a touch released on the picture hides it, yet clicking
		// it still opens a search for its label.
		View tag = tagOf(row);
		assertEquals(View.VISIBLE, tag.getVisibility());
		touchUp(row.findViewById(R.id.view));
		assertEquals(View.GONE, tag.getVisibility());
		tag.performClick();
		assertEquals("碎花裙", PersonalFixture.nextIntent().getStringExtra("keyword"));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.LikeTopicThread");
	}

	@Test
	public void shareUploadsTheTaggedPictureThenOffersTheChooser() throws Exception {
		U poster = PersonalFixture.register("share");
		int topic = post(poster, "时尚", "share" + poster.id, "10|10|right|围巾", "", "", 0);
		PersonalFixture.logIn(poster);
		Hotmomsaid feed = openFeed();
		String phone = (String) feed.commentItems.get(0).get("phone");
		// Sharing works from the picture the feed displayed, so the test first waits until the
		// image loader has recorded its Uri.
		await(() -> Hotmomsaid.FadeInDisplayListener.loadedUris.contains(phone));
		PersonalFixture.row(feed.listView, 0).findViewById(R.id.fenxiang).performClick();
		// The share text is the title, a newline and a link under images/ built from poster id,
		// share and topic id: for poster 7 and topic 42 it starts share7, then images/7share42(.
		// Fetching that link must return 200, so the tagged picture was uploaded before the
		// chooser opened.
		Intent chooser = awaitStarted(feed, Intent.ACTION_CHOOSER);
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("share" + poster.id + "\n" + ApiClient.baseUrl + "images/" + poster.id + "share" + topic + "("));
		assertEquals(200, status(text.substring(text.indexOf('\n') + 1)));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.SavePictureThread");
	}

	@Test
	public void discussShowsTheTopicTakesACommentAndGoesBack() throws Exception {
		U poster = PersonalFixture.register("disp");
		U expert = PersonalFixture.register("dise");
		// The expert's answer is set through setexpert and the poster adds a comment, so Discuss
		// must list two replies with the answer first.
		int topic = post(poster, "健康", "dis" + poster.id, "", "", expert.name, 0);
		ApiClient.postToPath("hotmom", "setexpert", null, "{'topicid':'" + topic + "','fromuserid':'" + expert.id
				+ "','fromusername':'" + expert.name + "','text':'多喝水','intnum':'0'}");
		PersonalFixture.comment(poster, topic, "谢谢");
		U me = PersonalFixture.register("disme");
		PersonalFixture.logIn(me);
		Hotmomsaid feed = openFeed();
		PersonalFixture.row(feed.listView, 0).findViewById(R.id.fapinglun).performClick();
		Discuss discuss = PersonalFixture.next(Discuss.class);
		await(() -> replies(discuss).size() == 2);
		assertEquals("dis" + poster.id, ((TextView) topicRow(discuss).findViewById(R.id.biaoti)).getText().toString());
		assertEquals(expert.name + "|多喝水", replies(discuss).get(0));
		assertEquals(poster.name + "|谢谢", replies(discuss).get(1));

		discuss.commentEdit.setText("加油");
		discuss.commentEdit.setSelection(2); // typed: the cursor stands after the text
		discuss.findViewById(R.id.tweet_pub_footbar_face).performClick();
		AdapterView<?> faces = (AdapterView<?>) discuss.findViewById(R.id.tweet_pub_faces);
		// Face 3 goes in at the cursor as the code [f3].
		faces.performItemClick(PersonalFixture.row(faces, 3), 3, 3);
		assertEquals("加油[f3]", discuss.commentEdit.getText().toString());
		discuss.findViewById(R.id.btnfabiao).performClick();
		await(() -> replies(discuss).size() == 3);
		assertEquals(me.name + "|加油\uFFFC", replies(discuss).get(2)); // the emoji drawn as a picture
		// The stored comments keep the code [f3] and end each entry with |, and posting the
		// comment earns two points.
		assertTrue(((String) discuss.topicItems.get(0).get("comments")).contains(me.name + "|加油[f3]|"));
		assertEquals(2, points(me));

		// Like and favourite together add one point; each wait also needs the three replies back
		// so the row lookup reads a loaded topic.
		topicRow(discuss).findViewById(R.id.zantong).performClick();
		await(() -> discuss.likedTopicIds.contains(topic) && replies(discuss).size() == 3);
		topicRow(discuss).findViewById(R.id.shoucang).performClick();
		await(() -> discuss.favoriteTopicIds.contains(topic) && replies(discuss).size() == 3);
		assertEquals(2 + 1, points(me));
		topicRow(discuss).findViewById(R.id.userlogo).performClick();
		assertEquals(poster.id, PersonalFixture.nextIntent().getIntExtra("userid", 0));
		topicRow(discuss).findViewById(R.id.fenxiang).performClick(); // no tags: the picture is shared as it is
		Intent chooser = awaitStarted(discuss, Intent.ACTION_CHOOSER);
		// The share text is the title, a newline and the topic's phone value unchanged.
		assertEquals("dis" + poster.id + "\n" + discuss.topicItems.get(0).get("phone"),
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

		discuss.onBackPressed(); // the face panel is open: back closes it first
		discuss.onBackPressed();
		// The second back returns to Activity_main, stores discuss under resume in the discuss
		// preferences and finishes the topic page.
		assertEquals("com.taltator.hotmomeveryday.Activity_main", PersonalFixture.nextIntent().getComponent().getClassName());
		assertEquals("discuss", discuss.getSharedPreferences("discuss", 0).getString("resume", ""));
		assertTrue(discuss.isFinishing());
		PersonalFixture.awaitThreadsEnd("hotmothersaid.LoadDiscussThread", "hotmothersaid.PostDiscussThread", "hotmothersaid.LikeThread",
				"hotmothersaid.FavoriteThread");
	}

	@Test
	public void helpInboxTabsAndTheExpertAnswer() throws Exception {
		U asker = PersonalFixture.register("ask");
		U expert = PersonalFixture.register("exp");
		// The asker posts a help request naming the expert with a reward of 5, then gets points
		// through fatiedejifen.
		int topic = post(asker, "健康", "help" + asker.id, "", "", expert.name, 5);
		ApiClient.postToPath("hotmom", "fatiedejifen", null, "{'userid':'" + asker.id + "'}");
		PersonalFixture.logIn(expert);
		HelpActivity inbox = openInbox(expert);
		// The inbox tabs are child activities reached through the LocalActivityManager by tag;
		// tab1 lists requests still waiting for an answer.
		Help unanswered = (Help) inbox.getLocalActivityManager().getActivity("tab1");
		await(() -> PersonalFixture.count(unanswered.listView) == 1);
		View row = PersonalFixture.row(unanswered.listView, 0);
		assertEquals("help" + asker.id, ((TextView) row.findViewById(R.id.text)).getText().toString());
		row.findViewById(R.id.rela).performClick();
		Discuss discuss = PersonalFixture.next(Discuss.class);
		assertEquals("回复求助", ((TextView) discuss.findViewById(R.id.title)).getText().toString());
		await(() -> replies(discuss).size() == 0 && discuss.topicAdapter != null);
		discuss.commentEdit.setText("按时产检");
		discuss.findViewById(R.id.btnfabiao).performClick();
		await(() -> replies(discuss).size() == 1);
		assertEquals(expert.name + "|按时产检", replies(discuss).get(0));
		// After answering, the expert holds the 5 points of the reward and the asker holds 0.
		assertEquals(5, points(expert));
		assertEquals(0, points(asker));

		// Tab index 1 is tab2, the answered requests; on the asker's own inbox, tab index 2 is
		// tab3, the requests the asker made. Each row opens the topic by its id.
		tab(inbox, 1);
		UnHelp answered = (UnHelp) inbox.getLocalActivityManager().getActivity("tab2");
		await(() -> PersonalFixture.count(answered.listView) == 1);
		PersonalFixture.row(answered.listView, 0).findViewById(R.id.rela).performClick();
		assertEquals(topic, PersonalFixture.nextIntent().getIntExtra("topicid", 0));

		PersonalFixture.logIn(asker);
		HelpActivity mine = openInbox(asker);
		tab(mine, 2);
		MyHelp requests = (MyHelp) mine.getLocalActivityManager().getActivity("tab3");
		await(() -> PersonalFixture.count(requests.listView) == 1);
		PersonalFixture.row(requests.listView, 0).findViewById(R.id.rela).performClick();
		assertEquals(topic, PersonalFixture.nextIntent().getIntExtra("topicid", 0));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.HelpLoadThread", "hotmothersaid.DiscussSubmitThread",
				"hotmothersaid.MyHelpFetchThread", "hotmothersaid.UnHelpLoadThread");
	}

	@Test
	public void tagPicturesShowEveryTopicWithTheTag() throws Exception {
		U poster = PersonalFixture.register("tipp");
		String label = "围巾" + poster.id;
		// Both topics carry the same label; the second adds another tag joined by #, so its tips
		// hold two entries.
		int first = post(poster, "时尚", "a", "1|1|left|" + label, "", "", 0);
		int second = post(poster, "时尚", "b", "5|5|right|" + label + "#9|9|left|帽子", "", "", 0);
		Hotmomsaid feed = openFeed();
		// Row 1 of the newest-first feed is the first topic, whose only tag is the label;
		// TipPicture then lists both topics newest first, so cell 1 opens the first.
		tagOf(PersonalFixture.row(feed.listView, 1)).performClick();
		TipPicture pictures = PersonalFixture.next(TipPicture.class);
		await(() -> PersonalFixture.count(pictures.gridView) == 2);
		assertEquals(label, ((TextView) pictures.findViewById(R.id.title)).getText().toString());
		PersonalFixture.row(pictures.gridView, 1).findViewById(R.id.imageview_tip).performClick();
		assertEquals(first, PersonalFixture.nextIntent().getIntExtra("topicid", 0));
		assertEquals(second, pictures.pictures.get(0).get("topicid"));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.TipPictureLoadThread");
	}

	@Test
	public void bigPictureZoomsAndDrags() throws Exception {
		U poster = PersonalFixture.register("big");
		post(poster, "时尚", "big" + poster.id, "", "", "", 0);
		Hotmomsaid feed = openFeed();
		String phone = (String) feed.commentItems.get(0).get("phone");
		await(() -> Hotmomsaid.FadeInDisplayListener.loadedUris.contains(phone));
		Intent intent = new Intent(feed, Bigview.class).putExtra("phone", phone);
		Bigview big = Robolectric.buildActivity(Bigview.class, intent).setup().get();
		View image = big.findViewById(R.id.view);
		assertTrue(big.imageView.getDrawable() != null); // the picture the feed showed, from the loader's memory cache
		float[] before = new float[9], after = new float[9];
		big.matrix.getValues(before);

		// A drag from (100,100) to (130,140) must move the matrix translation by 30 and 40.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 140, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 140, 0));
		big.matrix.getValues(after);
		assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
		assertEquals(before[Matrix.MTRANS_Y] + 40, after[Matrix.MTRANS_Y], 0.01f);

		// Pointer index 1 sits in the action's index bits, shifted by 8; moving the fingers from
		// 100 and 200 to 50 and 250 doubles their distance, so the x scale must double.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 300, 0));
		image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 200)); // 100 px apart
		image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 50, 250)); // spread to 200 px
		big.matrix.getValues(after);
		assertEquals(before[Matrix.MSCALE_X] * 2, after[Matrix.MSCALE_X], 0.001f);
	}

	/**
	 * Builds a two-finger event with pointer ids 0 and 1, both at y 300 and at the given x
	 * positions, with event time 40 and precision 1.
	 */
	public static MotionEvent fingers(int action, float x0, float x1) {
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			p[i].id = i;
			c[i].y = 300;
		}
		c[0].x = x0;
		c[1].x = x1;
		return MotionEvent.obtain(0, 40, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	// ------------------------------------------------------------------ helpers (also used by CommunityReadRulesTest)

	/**
	 * Runs the main looper until the condition holds. The choreographer is paused (the tag icons animate for ever, so
	 * an auto-advancing clock never idles): each round moves the clock by one frame, so layout passes and animation
	 * steps still run.
	 */
	static void await(Callable<Boolean> condition) throws Exception {
		// A condition still false after 60 seconds fails the test.
		long deadline = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// 17 ms is about one frame at 60 Hz, and the sleep gives worker threads time to post
			// their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			Thread.sleep(10);
		}
	}

	/** Taps the inbox's tab i. */
	static void tab(HelpActivity inbox, int i) {
		((TabHost) inbox.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(i).performClick();
	}

	/** A topic of category cls as Onephone uploads it, its box unticked: every field in the query, a real JPEG as the body. */
	static int post(U u, String cls, String title, String tips, String link, String expert, int reward) throws Exception {
		// A blank 64 by 48 JPEG serves as the picture.
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", jpeg);
		PostMethod post = new PostMethod();
		post.setRequestBody((InputStream) new ByteArrayInputStream(jpeg.toByteArray()));
		// clsstr is sent only for the 时尚 category and is empty otherwise, while duixiangstring
		// always carries the category; text values are URL-encoded as UTF-8 and intnum carries the
		// reward.
		post.setPath(ApiClient.baseUrl + "hotmom?user=" + u.id + "&method=upmessagetip&includePic=yesphone&username=" + u.name
				+ "&clsstr=" + enc(cls.equals("时尚") ? cls : "") + "&duixiangstring=" + enc(cls) + "&edittitles=" + enc(title) + "&texts=t&tips=" + enc(tips) + "&linkUrl=" + enc(link)
				+ "&expertname=" + enc(expert) + "&bool=no&intnum=" + reward + "&screenWidth=480");
		assertEquals(200, new HttpClient().executeMethod(post));
		// The new topic's id is taken as the last one in the user's topic list from gettopic,
		// which relies on that list ending with the newest topic.
		ArrayList<Integer> ids = ApiClient
				.parseTopicIds(ApiClient.postToPath("food", "gettopic", null, "{'userid':'" + u.id + "'}"));
		return ids.get(ids.size() - 1);
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	static int points(U u) throws Exception {
		// The reply holds the points as jifen in the first object of the json array.
		String reply = ApiClient.postToPath("food", "getownjifen", null, "{'userid':'" + u.id + "'}");
		return new JSONObject(reply).getJSONArray("json").getJSONObject(0).getInt("jifen");
	}

	/** The feed as tab 0 of the main frame opens it, once its first page is shown. */
	static Hotmomsaid openFeed() throws Exception {
		// Tab 0 stored in the zy preferences makes Activity_main open the feed.
		RuntimeEnvironment.getApplication().getSharedPreferences("zy", 0).edit().putInt("tab", 0).commit();
		// AsyncTask's serial queue outlives a test: every feed opened earlier in this JVM left a 5 s banner wait in it
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
		Hotmomsaid feed = (Hotmomsaid) main.getLocalActivityManager().getCurrentActivity();
		// The feed is returned only once its first page has at least one row.
		await(() -> PersonalFixture.count(feed.listView) > 0);
		return feed;
	}

	static String title(Hotmomsaid feed, int i) {
		return ((TextView) PersonalFixture.row(feed.listView, i).findViewById(R.id.biaoti)).getText().toString();
	}

	static ArrayList<Integer> topicIds(Hotmomsaid feed) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < feed.commentItems.size(); i++)
			ids.add((Integer) feed.commentItems.get(i).get("topicid"));
		return ids;
	}

	static int backgroundRes(View row, int id) {
		// The background's shadow tells which drawable resource it was created from, so tests
		// compare it with the pressed drawables.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static View tagOf(View row) {
		android.view.ViewGroup rela = (android.view.ViewGroup) row.findViewById(R.id.rela);
		// The tag view is taken as the last child of the row's rela layout.
		return rela.getChildAt(rela.getChildCount() - 1);
	}

	static void touchUp(View v) {
		// A lone ACTION_UP with no preceding down.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static HelpActivity openInbox(U u) {
		// The inbox reads the user id as a long and the user's name as expertname.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("userid", (long) u.id)
				.putExtra("expertname", u.name);
		return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
	}

	static View topicRow(Discuss discuss) {
		// A new row view is built from the adapter on every call, so it shows the topic's current
		// data.
		return discuss.topicAdapter.getView(0, null, discuss.listView);
	}

	/** The topic's expert answer and comments as Discuss lists them: "name|text" each. */
	static ArrayList<String> replies(Discuss discuss) {
		ArrayList<String> out = new ArrayList<String>();
		View row;
		try {
			row = topicRow(discuss);
		} catch (RuntimeException reloading) { // the worker clears topicItems while it reloads
			return out;
		}
		AdapterView<?> list = (AdapterView<?>) row.findViewById(R.id.list_reply);
		// A null adapter, as before the replies are loaded, gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			View r = PersonalFixture.row(list, i);
			out.add(((TextView) r.findViewById(R.id.user_name)).getText() + "|"
					+ ((TextView) r.findViewById(R.id.user_content)).getText());
		}
		return out;
	}

	static Intent awaitStarted(Activity a, String action) throws Exception {
		// Started activities are drained one by one; those with another action are consumed and
		// lost to later checks.
		final Intent[] found = new Intent[1];
		await(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null && action.equals(i.getAction()))
				found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	static int status(String url) throws Exception {
		// Opens the URL with a default GET and returns its HTTP status.
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		return c.getResponseCode();
	}
}

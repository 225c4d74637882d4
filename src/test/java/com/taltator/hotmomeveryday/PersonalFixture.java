package com.taltator.hotmomeveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.taltator.hotmomeveryday.service.ApiClient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

/** Users, posts, likes, follows made through the app's own calls, and waiting on the screens' worker threads. */
public class PersonalFixture {
	/** A real JPEG, so that the screens can show and share the posted pictures. */
	static final byte[] JPEG;
	static {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		JPEG = out.toByteArray();
	}

	/** A registered user: id and login name. */
	public static class U {
		public final int id;
		public final String name;

		U(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public static U register(String prefix) {
		String name = prefix + System.nanoTime();
		String id = ApiClient.postToPath("user", "register", null, "{'userName':'" + name + "','password':'pw1'}");
		return new U(Integer.parseInt(id), name);
	}

	/** What a successful login leaves in the preferences (LoginThread). */
	public static void logIn(U u) {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("uerid", 0).edit().putLong("ID", u.id).commit();
		ctx.getSharedPreferences("clientInfo", 0).edit().putString("name", u.name).putString("psd", "pw1")
				.putBoolean("logOnSuccessFlag", true).commit();
	}

	/** A post of category cls as Onephone uploads it, its box unticked (every field in the query, the picture as the body). */
	public static int post(U u, String cls, String title, boolean picture) throws Exception {
		return post(u, cls, title, picture, "&expertname=&tips=");
	}

	/** A post with more fields in its query (an invited expert, tags, a link). */
	public static int post(U u, String cls, String title, boolean picture, String extra) throws Exception {
		PostMethod post = new PostMethod();
		if (picture)
			post.setRequestBody((InputStream) new ByteArrayInputStream(JPEG));
		post.setPath(ApiClient.baseUrl + "hotmom?user=" + u.id + "&method=" + (picture ? "upmessagetip" : "upmessage") + "&includePic="
				+ (picture ? "yesphone" : "nophone") + "&username=" + u.name + "&biaotis="
				+ URLEncoder.encode("三个月", "UTF-8") + "&clsstr=" + URLEncoder.encode(cls.equals("时尚") ? cls : "", "UTF-8")
				+ "&duixiangstring=" + URLEncoder.encode(cls, "UTF-8") + "&edittitles=" + URLEncoder.encode(title, "UTF-8")
				+ "&texts=t&backnum=1&textnum=2&edittextsize=16.0&edittitlesize=20.0&bool=no&intnum=0" + extra);
		assertEquals(200, new HttpClient().executeMethod(post));
		ArrayList<Integer> ids = ApiClient
				.parseTopicIds(ApiClient.postToPath("food", "gettopic", null, "{'userid':'" + u.id + "'}"));
		return ids.get(ids.size() - 1);
	}

	public static void like(U u, int topic) {
		assertEquals("0", ApiClient.postToPath("hotmom", "dianzan", null, "{'userid':'" + u.id + "','topicid':'" + topic + "'}"));
	}

	public static void favourite(U u, int topic) {
		ApiClient.postToPath("hotmom", "shoucang", null,
				"{'topicid':'" + topic + "','userid':'" + u.id + "','username':'" + u.name + "'}");
	}

	public static void comment(U u, int topic, String text) {
		ApiClient.postToPath("hotmom", "setdiscuss", null, "{'topicid':'" + topic + "','fromuserid':'" + u.id
				+ "','fronusername':'" + u.name + "','content':'" + text + "'}");
	}

	public static void follow(U u, U other) {
		assertEquals("1", ApiClient.postToPath("user", "setguanzhu", null,
				"{'userid':'" + u.id + "','guanzhuuserid':'" + other.id + "'}"));
	}

	public static ArrayList<Integer> followedBy(U u) {
		return ApiClient.parseTopicIds(ApiClient.postToPath("user", "getguanzhulist", null, "{'userid':'" + u.id + "'}"));
	}

	/**
	 * Frames run only as await advances the clock: the tag views' blink animations restart themselves, so a
	 * self-advancing frame clock would never let the looper go idle.
	 */
	public static void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper until the condition holds (the screens' worker threads post to it). */
	public static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call())
				return;
			if (System.currentTimeMillis() > deadline)
				fail("timed out");
			Thread.sleep(20);
		}
	}

	/** The id of the first thread that the running test may start. */
	static long firstThreadId;

	/** A rule that marks where each test's threads begin: threads left by earlier tests never run again. */
	public static TestRule threadsFromHere() {
		return (base, description) -> {
			firstThreadId = new Thread().getId();
			return base;
		};
	}

	/**
	 * Waits until every worker thread of the named classes ("package.Class") that this test started has ended. Each
	 * quits its loop a while after its toasts, so the clock moves on past them.
	 */
	public static void awaitThreadsEnd(String... threadClasses) throws Exception {
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		for (String name : threadClasses)
			await(() -> Thread.getAllStackTraces().keySet().stream()
					.noneMatch(t -> t.getId() > firstThreadId && t.getClass().getName().endsWith("." + name)));
	}

	/** The screen the app started last, built for real. */
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The list's own adapter (XListView wraps it with its header and footer). */
	public static Adapter rows(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public static int count(AdapterView<?> list) {
		Adapter a = rows(list);
		return a == null ? -1 : a.getCount();
	}

	/** Row i as the list draws it (its buttons carry the row's listeners). */
	public static View row(AdapterView<?> list, int i) {
		return rows(list).getView(i, null, list);
	}
}

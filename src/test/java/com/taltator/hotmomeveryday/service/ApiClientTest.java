/*
 * Checks the reply codes and formats that the screens rely on, through ApiClient.postToPath and
 * its parsers against the server started before each test. Uploads go through commons-httpclient
 * with every field in the query string, and the body is raw bytes or nothing. Each test registers
 * its own users with nanoTime-suffixed names, so counts, feeds and lists hold only that test's
 * data. The helpers chain together: a topic is posted, its id is read back from the user's topic
 * list, and that id then drives the likes, comments and share picture.
 */
package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltator.hotmomeveryday.standin.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply rules the screens rest on, through ApiClient and its parsers against the running stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
	/**
	 * These bytes are uploaded as the picture body; the share test expects the exact same bytes
	 * back.
	 */
	private static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };

	@Before
	public void startServer() {
		StandInServer.start();
	}

	/**
	 * The nanoTime suffix keeps names distinct, so register never meets the -2 code for a name
	 * that is already taken.
	 */
	private static String unique(String prefix) {
		return prefix + System.nanoTime();
	}

	/**
	 * The method is "register" or "login"; the raw reply string is returned for the caller to read
	 * as a code or an id.
	 */
	private static String account(String name, String method) {
		return ApiClient.postToPath("user", method, null, "{'userName':'" + name + "','password':'pw1'}");
	}

	/** A raw-body upload as the app sends it (commons-httpclient, every field in the query). */
	private static void upload(String pathAndQuery, byte[] body) throws Exception {
		PostMethod post = new PostMethod();
		// A null body sends only the query fields, as the text-only topic post does.
		if (body != null)
			post.setRequestBody((InputStream) new ByteArrayInputStream(body));
		post.setPath(ApiClient.baseUrl + pathAndQuery);
		assertEquals(200, new HttpClient().executeMethod(post));
	}

	/**
	 * Posts a text-only topic (includePic=nophone), then takes the last id from the user's topic
	 * list as the new topic, which depends on that list ending with the newest.
	 */
	private static int post(int uid, String login, String title) throws Exception {
		upload("hotmom?user=" + uid + "&method=upmessage&includePic=nophone&username=" + login
				+ "&biaotis=" + URLEncoder.encode("三个月", "UTF-8") + "&clsstr=" + URLEncoder.encode("营养", "UTF-8")
				+ "&duixiangstring=x&edittitles=" + URLEncoder.encode(title, "UTF-8")
				+ "&texts=t&backnum=1&textnum=2&edittextsize=16.0&edittitlesize=20.0&expertname=&bool=no&intnum=0", null);
		ArrayList<Integer> ids = ApiClient.parseTopicIds(ApiClient.postToPath("food", "gettopic", null, "{'userid':'" + uid + "'}"));
		return ids.get(ids.size() - 1);
	}

	@Test
	public void registerAndLoginCodes() {
		String name = unique("reg");
		// An unknown name gives -3 on login.
		assertEquals("-3", account(name, "login"));
		int id = Integer.parseInt(account(name, "register"));
		assertTrue(id > 0);
		// A repeat register gives -2, and so does a wrong password on login.
		assertEquals("-2", account(name, "register"));
		assertEquals(String.valueOf(id), account(name, "login"));
		assertEquals("-2", ApiClient.postToPath("user", "login", null, "{'userName':'" + name + "','password':'bad'}"));
	}

	@Test
	public void postedTopicsAppearInTheFeedPageByPage() throws Exception {
		String login = unique("poster");
		int uid = Integer.parseInt(account(login, "register"));
		int last = 0;
		// Eleven posts make one full page of 10 and a second page of 1.
		for (int i = 0; i < 11; i++)
			last = post(uid, login, "话题" + i);
		ArrayList<HashMap<Object, Object>> newest = ApiClient.parseTopicDetails(
				ApiClient.postToPath("hotmom", "setmessage", null, "{'firstnumber':'0','lastnumber':'1'}"));
		// Page 0 of the feed starts with the newest topic, the last one posted.
		assertEquals(last, newest.get(0).get("topicid"));
		assertEquals("话题10", newest.get(0).get("title"));
		String own = "{'userid':'" + uid + "','firstnumber':'%d','lastnumber':'1'}";
		assertEquals(10, ApiClient.parseTopicDetails(ApiClient.postToPath("hotmom", "setmessageown", null, String.format(own, 0))).size());
		ArrayList<HashMap<Object, Object>> second = ApiClient.parseTopicDetails(ApiClient.postToPath("hotmom", "setmessageown", null, String.format(own, 1)));
		assertEquals(1, second.size());
		assertEquals("话题0", second.get(0).get("title"));
		// A page past the end answers "0", not an empty list.
		assertEquals("0", ApiClient.postToPath("hotmom", "setmessageown", null, String.format(own, 2)));
	}

	@Test
	public void likeFavouriteFollowAndCommentShowUp() throws Exception {
		String login = unique("fan");
		int uid = Integer.parseInt(account(login, "register"));
		String authorLogin = unique("author");
		int author = Integer.parseInt(account(authorLogin, "register"));
		int topic = post(author, authorLogin, "早餐");
		String pair = "{'userid':'" + uid + "','topicid':'" + topic + "'";
		assertEquals("0", ApiClient.postToPath("hotmom", "dianzan", null, pair + "}"));
		ApiClient.postToPath("hotmom", "shoucang", null, pair + ",'username':'" + login + "'}");
		// Following answers "1", unlike like and comment, which answer "0".
		assertEquals("1", ApiClient.postToPath("user", "setguanzhu", null, "{'userid':'" + uid + "','guanzhuuserid':'" + author + "'}"));
		assertTrue(ApiClient.parseTopicIds(ApiClient.postToPath("hotmom", "getdianzanlist", null, "{'user_id':'" + uid + "'}")).contains(topic));
		assertTrue(ApiClient.parseTopicIds(ApiClient.postToPath("hotmom", "getshoucanglist", null, "{'expertname':'" + login + "'}")).contains(topic));
		assertTrue(ApiClient.parseTopicIds(ApiClient.postToPath("user", "getguanzhulist", null, "{'userid':'" + uid + "'}")).contains(author));
		// After these actions the fan holds exactly 1 point.
		assertEquals(1, ApiClient.parsePoints(ApiClient.postToPath("food", "getownjifen", null, "{'userid':'" + uid + "'}")));

		assertEquals("0", ApiClient.postToPath("hotmom", "setdiscuss", null, "{'topicid':'" + topic + "','fromuserid':'" + uid
				+ "','fronusername':'" + login + "','content':'好吃'}"));
		HashMap<Object, Object> row = ApiClient.parseTopicDetailsWithReply(
				ApiClient.postToPath("hotmom", "getdiscuss", null, "{'topicid':'" + topic + "'}")).get(0);
		// Comments come back as name|content|… text.
		assertTrue((String) row.get("comments"), ((String) row.get("comments")).startsWith(login + "|好吃|"));
		// Each counter is 1 because only this fan acted on the author's new topic.
		assertEquals(1, row.get("discuss"));
		assertEquals(1, row.get("dianzan"));
		assertEquals(1, row.get("shoucang"));
	}

	@Test
	public void foodsByCategoryAndByNutrient() {
		ArrayList<Map<String, Object>> fruit = ApiClient.parseFoodNutrition(ApiClient.postToPath("food", "allfood", null, "{'type':'水果类'}"));
		assertTrue(fruit.size() > 3);
		Map<String, Object> apple = null;
		for (Map<String, Object> f : fruit)
			if ("苹果".equals(f.get("name")))
				apple = f;
		// Nutrient values are strings; the apple's 52 is the per-100 g calorie value the Todayeat
		// totals use.
		assertEquals("52", apple.get("calorie"));
		ArrayList<Map<String, Object>> iron = ApiClient.parseFoodNutrition(ApiClient.postToPath("food", "getallfood", null, "{'nutrientelements':'铁'}"));
		for (int i = 1; i < iron.size(); i++)
			assertTrue(Double.parseDouble((String) iron.get(i - 1).get("iron")) >= Double.parseDouble((String) iron.get(i).get("iron")));
		assertEquals("黑木耳(干)", iron.get(0).get("name"));
	}

	@Test
	public void healthPictureUploadShowsInMessagesAndCounts() throws Exception {
		int uid = Integer.parseInt(account(unique("mum"), "register"));
		String user = "{'userid':'" + uid + "'";
		// Before any upload the count reply is "0", not an empty list.
		assertEquals("0", ApiClient.postToPath("health", "getnum", null, user + "}"));
		// The text is URL-encoded as GB2312, and the keyword search below must still find it.
		upload("health?user=" + uid + "&method=upmessage&position=1_0&text=" + URLEncoder.encode("血常规" + uid, "GB2312"), JPEG);
		ArrayList<HashMap<Object, Object>> records = ApiClient.parseLocations(ApiClient.postToPath("health", "getmessage", null, user + ",'position':'1_0'}"));
		assertEquals(1, records.size());
		HashMap<Object, Object> count = ApiClient.parsePositionCounts(ApiClient.postToPath("health", "getnum", null, user + "}")).get(0);
		assertEquals("1_0", count.get("position"));
		assertEquals(1, count.get("num"));
		ArrayList<HashMap<Object, Object>> found = ApiClient.parseLocationTexts(ApiClient.postToPath("health", "getSearchAsk", null, "{'keyWord':'血常规" + uid + "'}"));
		// The search hit and the position record share one stored picture name.
		assertEquals(records.get(0).get("phonename"), found.get(0).get("phonename"));
	}

	@Test
	public void sharePictureIsServedUnderTheNameTheClientBuilds() throws Exception {
		String login = unique("sharer");
		int uid = Integer.parseInt(account(login, "register"));
		int topic = post(uid, login, "分享");
		// The dashed time goes into the query as is and reappears in the served file name.
		String time = "2015-3-9-14-5-33-45";
		upload("hotmom?user=" + uid + "&method=upmessagesharepic&username=" + login + "&topicid=" + topic + "&time=" + time, JPEG);
		// The file is fetched at the name the client builds, uid + "share" + topic + "(" + time +
		// ").png".
		URL url = new URL(ApiClient.baseUrl + "images/" + uid + "share" + topic + "(" + time + ").png");
		try (InputStream in = url.openStream()) {
			// The served file holds the uploaded bytes unchanged despite the .png name.
			assertArrayEquals(JPEG, in.readAllBytes());
		}
	}
}

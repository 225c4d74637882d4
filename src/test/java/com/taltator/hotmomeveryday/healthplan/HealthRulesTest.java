/*
 * Robolectric tests of the health card screen (TheCardOfHealth) and the lab report screens
 * (HuayandanPut, HuayandanActivity), run against the server that StandInServer.start() brings up
 * once for the class. Each test logs in a user whose name ends in System.nanoTime. It seeds posts
 * or lab records through helpers statically imported from HealthJobsTest, or straight through
 * ApiClient, then taps views and checks both the screen and the server's replies. Card reloads are
 * detected by reloaded(), which waits for a new cardAdapter whose first day row holds the expected
 * number of pictures.
 */
package com.taltator.hotmomeveryday.healthplan;

import static com.taltator.hotmomeveryday.healthplan.HealthJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.Loginregister;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the health jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HealthRulesTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Test
	public void cardAsksForLoginFirst() {
		// A stored ID of 0 makes this user logged out, so opening the card must start
		// Loginregister, naming Activity_main as the class to return to, and leave TheCardOfHealth
		// under Onephone in the zyj preferences.
		app().getSharedPreferences("uerid", 0).edit().putLong("ID", 0).commit();
		openCard();
		Intent login = started(Loginregister.class);
		assertEquals(Activity_main.class, login.getSerializableExtra("sendClass"));
		assertEquals("TheCardOfHealth", app().getSharedPreferences("zyj", 0).getString("Onephone", ""));
	}

	@Test
	public void cardFiltersByTagTextAndTime() throws Exception {
		// The nanoTime suffix gives a user with no posts yet, so the card shows only the two made
		// here.
		long uid = login("filter" + System.nanoTime());
		healthPost(uid, "甲" + uid, true);
		healthPost(uid, "乙" + uid, true);
		TheCardOfHealth card = openCard();
		assertEquals(2, pictures(card));
		View row = row(card.listView, 0);
		AdapterView<?> tags = (AdapterView<?>) row.findViewById(R.id.grid_tips);
		// The test does not fix the tag grid's order, so a is the index of the tag reading 甲 plus
		// uid: 0 if the first cell shows it, otherwise 1.
		int a = text(row(tags, 0), R.id.tiptext).equals("甲" + uid) ? 0 : 1;
		click(row(tags, a).findViewById(R.id.tiptext));
		// Filtering by one tag leaves one picture, puts the tag in the title and shows the close
		// layout that clears the filter.
		reloaded(card, 1);
		assertEquals("甲" + uid, card.titleView.getText().toString());
		assertEquals(View.VISIBLE, card.closeLayout.getVisibility());

		click(card.closeLayout);
		reloaded(card, 2);
		((EditText) card.findViewById(R.id.search_edit)).setText("产检乙" + uid);
		click(card.findViewById(R.id.search_btn));
		reloaded(card, 1);

		// The timeline popup offers six entries; choosing the second, 一星期前, shows both posts
		// again.
		click(card.findViewById(R.id.timeline_click));
		AdapterView<?> times = (AdapterView<?>) shadowOf(app()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.timeline_list);
		assertEquals(6, times.getAdapter().getCount());
		assertEquals("一星期前", text(row(times, 1), R.id.text_time));
		click(row(times, 1).findViewById(R.id.time_click));
		reloaded(card, 2);
		PersonalFixture.awaitThreadsEnd("healthplan.SearchHealthThread");
	}

	@Test
	public void cardDeleteRemovesOnlyTheConfirmedPost() throws Exception {
		long uid = login("del" + System.nanoTime());
		int first = healthPost(uid, "甲", true);
		int second = healthPost(uid, "乙", true);
		TheCardOfHealth card = openCard();
		AdapterView<?> grid = (AdapterView<?>) row(card.listView, 0).findViewById(R.id.grid_topic_phone);
		// topicids holds the day's ids joined by #, so its first entry tells which grid cell shows
		// the first post: with 12#13 and first 12, at is 0.
		int at = card.records.get(0).get("topicids").toString().split("#")[0].equals("" + first) ? 0 : 1;
		// The long click must be consumed and open the confirmation dialog, whose yes button
		// deletes only that picture.
		assertTrue(row(grid, at).findViewById(R.id.imageview_tip).performLongClick());
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		reloaded(card, 1);
		// Reading the user's own topics from index 0 to 1 must now find just the second post.
		String mine = ApiClient.postToPath("hotmom", "setmessageown", null,
				"{'userid':'" + uid + "','firstnumber':'0','lastnumber':'1'}");
		assertEquals(1, ApiClient.parseTopicDetails(mine).size());
		assertEquals(second, ApiClient.parseTopicDetails(mine).get(0).get("topicid"));
		PersonalFixture.awaitThreadsEnd("healthplan.DeleteTopicsThread");
	}

	@Test
	public void rewardIsBetween30AndOwnPointsAndGoesToTheTappedExpert() throws Exception {
		long uid = login("reward" + System.nanoTime());
		for (int i = 0; i < 6; i++)
			ApiClient.postToPath("hotmom", "fatiedejifen", null, "{'userid':'" + uid + "'}");
		labRecord(uid, "1_3", "第1次产检/胎儿颈部透明带筛选");
		final HuayandanPut put = openPut(uid, "1_3");
		assertEquals(30, put.unusedCount);
		((EditText) put.findViewById(R.id.edittitle)).setText("请看" + uid);
		click(put.findViewById(R.id.complete));
		click(row(put.gridView, 1).findViewById(R.id.rela));
		assertTrue(put.gridView.getAdapter() == put.adapter && put.adapter.getCount() > 1);
		View tapped = row(put.gridView, 0);
		row(put.gridView, 1);
		// The tapped cell is row 0, so its loginname is the expert the help request must reach.
		String expert = (String) put.pictureList.get(0).get("loginname");
		// An offer of 29 is under the minimum and 31 is above the points built up here; each is
		// refused with a toast, and the "0" own-topics reply checked after the loop shows neither
		// was posted.
		for (String offer : new String[] { "29", "31" }) {
			click(tapped.findViewById(R.id.rela));
			reward(offer);
			assertEquals("输入错误", ShadowToast.getTextOfLatestToast());
		}
		assertEquals("0", ApiClient.postToPath("hotmom", "setmessageown", null,
				"{'userid':'" + uid + "','firstnumber':'0','lastnumber':'1'}"));
		click(tapped.findViewById(R.id.rela));
		reward("30");
		// Accepting the offer of 30 finishes the screen, and the expert's help list then holds the
		// title typed above.
		await(() -> put.isFinishing());
		String asked = ApiClient.postToPath("hotmom", "gethelp", null, "{'expertname':'" + expert + "'}");
		assertTrue(asked.contains("请看" + uid));
		assertEquals(35, points(uid));
	}

	@Test
	public void cameraPictureIsCompressedAndUploaded() throws Exception {
		long uid = login("cam" + System.nanoTime());
		labRecord(uid, "7_1", "第4次产检/血常规");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HuayandanActivity lab = openLabReports("7_1");
		int target = app().getApplicationInfo().targetSdkVersion;
		app().getApplicationInfo().targetSdkVersion = 30; // no media-scanner conversion of the file Uri (none here)
		click(lab.findViewById(R.id.paizhao));
		// Restored right after the tap so later tests see the app's own target SDK.
		app().getApplicationInfo().targetSdkVersion = target;
		Intent camera = shadowOf(lab).getNextStartedActivityForResult().intent;
		// The camera is faked: the test writes a JPEG to the file Uri the app put in EXTRA_OUTPUT
		// and returns RESULT_OK with no data, so the upload must read that file.
		File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(shot.toPath(), jpeg());
		shadowOf(lab).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("亲,添加化验单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, count(uid, "7_1"));
	}

	// ------------------------------------------------------------------ helpers

	/** Types an offer into the reward dialog and confirms it. */
	static void reward(String offer) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.commetText)).setText(offer);
		// Idling the main looper lets the dialog's click run its toast or finish before the caller
		// asserts.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pictures on the first day row of the card (0 when the card shows its empty placeholder). */
	static int pictures(TheCardOfHealth card) {
		// An empty record list means the placeholder row, which has no picture grid to read.
		if (card.records.isEmpty())
			return 0;
		return ((AdapterView<?>) row(card.listView, 0).findViewById(R.id.grid_topic_phone)).getAdapter().getCount();
	}

	/** Waits for the card's next reload to show n pictures. */
	static void reloaded(final TheCardOfHealth card, final int n) {
		// Keeping the old adapter makes the wait require a fresh one, so a list that already
		// showed n pictures before the reload can't satisfy it early.
		final Object before = card.cardAdapter;
		await(() -> card.cardAdapter != before && card.listView.getAdapter() == card.cardAdapter
				&& pictures(card) == n);
		assertFalse(card.records.isEmpty() && n > 0);
	}
}

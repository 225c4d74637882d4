package com.taltator.hotmomeveryday.healthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Bigview;
import com.taltator.hotmomeveryday.hotmothersaid.CommunityReadJobsTest;
import com.taltator.hotmomeveryday.hotmothersaid.CropActivity;
import com.taltator.hotmomeveryday.hotmothersaid.Discuss;
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
import com.taltator.hotmomeveryday.hotmothersaid.Onephone;
import com.taltator.hotmomeveryday.hotmothersaid.PostingJobsTest;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The health jobs, each through the screens as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Test
	public void checkupCard() throws Exception {
		// A unique user per test keeps its posts and pictures apart from other tests on the same
		// server.
		long uid = login("card" + System.nanoTime());
		int topic = healthPost(uid, "血常规", true);
		// Only the ticked post may appear on the card, so records holds one entry.
		healthPost(uid, "尿常规", false); // 放入体检卡 not ticked: not on the card
		TheCardOfHealth card = openCard();
		assertEquals(1, card.records.size());
		View row = row(card.listView, 0);
		// Month and day come from yyyy-MM-dd with leading zeros kept, e.g. month "03" shows as
		// "03月" and day "07" as "07".
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today.substring(5, 7) + "月", text(row, R.id.time));
		assertEquals(today.substring(8), text(row, R.id.time_day));
		AdapterView<?> tags = (AdapterView<?>) row.findViewById(R.id.grid_tips);
		assertEquals(1, tags.getAdapter().getCount());
		assertEquals("血常规", text(row(tags, 0), R.id.tiptext));
		AdapterView<?> pictures = (AdapterView<?>) row.findViewById(R.id.grid_topic_phone);
		assertEquals(1, pictures.getAdapter().getCount());
		// Clicking the post's picture must open Discuss with that post's topic id.
		click(row(pictures, 0).findViewById(R.id.imageview_tip));
		assertEquals(topic, started(Discuss.class).getIntExtra("topicid", 0));
	}

	@Test
	public void checkupPlan() throws Exception {
		long uid = login("plan" + System.nanoTime());
		// Two uploads to the same position make its child row show "(2)".
		labRecord(uid, "1_1", "第1次产检/血常规");
		labRecord(uid, "1_1", "第1次产检/血常规");
		final Healthplan plan = openPlan();
		// itemList holds one entry per position the server has counts for, so both uploads give
		// one entry.
		await(() -> plan.itemList.size() == 1);
		Healthplan.ExpandableAdapter a = plan.listAdapter;
		// Positions read as "group_child": "1_1" is child 1 of group 1, which has 7 children;
		// child 0 has no uploads.
		assertEquals("第1次产检", text(a.getGroupView(1, false, null, plan.expandableList), R.id.text));
		assertEquals(7, a.getChildrenCount(1));
		View blood = a.getChildView(1, 1, false, null, plan.expandableList);
		assertEquals("血常规", text(blood, R.id.text));
		assertEquals("(2)", text(blood, R.id.num));
		assertEquals("(0)", text(a.getChildView(1, 0, false, null, plan.expandableList), R.id.num));

		// The group's R.id.clickwenhao view opens plan.popupWindow with the text of
		// R.string.firstchanjian.
		click(a.getGroupView(1, false, null, plan.expandableList).findViewById(R.id.clickwenhao));
		assertTrue(plan.popupWindow.isShowing());
		assertEquals(app().getString(R.string.firstchanjian), plan.popupText.getText().toString());
		plan.popupWindow.dismiss();

		// Clicking a child stores its position ("weizhi") and label ("text") in the "position"
		// preferences before HuayandanActivity starts; openLabReports relies on the same keys.
		click(blood.findViewById(R.id.rela));
		started(HuayandanActivity.class);
		SharedPreferences position = app().getSharedPreferences("position", 0);
		assertEquals("1_1", position.getString("weizhi", ""));
		assertEquals("第1次产检/血常规", position.getString("text", ""));

		click(plan.findViewById(R.id.search));
		started(HealthSearch.class);
		// Waits for the plan's count thread so it does not outlive the test.
		PersonalFixture.awaitThreadsEnd("healthplan.LoadCountThread");
	}

	@Test
	public void labReports() throws Exception {
		long uid = login("lab" + System.nanoTime());
		labRecord(uid, "3_1", "第2次产检/血常规");
		Healthplan plan = openPlan();
		// Child 1 of group 3 is position "3_1", seeded above.
		click(plan.listAdapter.getChildView(3, 1, false, null, plan.expandableList).findViewById(R.id.rela));
		ActivityController<HuayandanActivity> c = Robolectric.buildActivity(HuayandanActivity.class,
				started(HuayandanActivity.class)).setup();
		final HuayandanActivity lab = c.get();
		await(() -> lab.listView.getAdapter() != null && lab.dataList.size() == 1);
		// The existing picture's name is kept to check that it survives deleting the new one.
		String old = (String) lab.dataList.get(0).get("phonename");

		// add one from the gallery
		click(lab.findViewById(R.id.xiangce));
		Intent pick = shadowOf(lab).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("lab", ".jpg");
		Files.write(picture.toPath(), jpeg());
		// Pausing before the result and resuming after follows the real order: onActivityResult
		// while paused, then onResume reloads the list.
		c.pause();
		shadowOf(lab).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertEquals("亲,添加化验单成功", ShadowToast.getTextOfLatestToast());
		c.resume();
		await(() -> lab.listView.getAdapter() != null && lab.dataList.size() == 2);
		// The server must now hold both pictures for "3_1".
		assertEquals(2, count(uid, "3_1"));

		// the row actions
		View row = row(lab.listView, 0);
		// Row 0 is the picture just added; the buttons below act on it.
		String phone = (String) lab.dataList.get(0).get("phonename");
		assertEquals(lab.dataList.get(0).get("timestamp"), text(row, R.id.time));
		click(row.findViewById(R.id.huayandan));
		assertEquals(phone, started(Bigview.class).getStringExtra("phone"));
		click(row.findViewById(R.id.zhong));
		Intent put = started(HuayandanPut.class);
		assertEquals(phone, put.getStringExtra("phone"));
		assertEquals("3_1", put.getStringExtra("position"));
		click(row.findViewById(R.id.you));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());
		click(row.findViewById(R.id.zuo));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting row 0 (the new picture) leaves one record on the server and in the list, and it
		// must be the old one.
		await(() -> count(uid, "3_1") == 1 && lab.dataList.size() == 1);
		assertEquals(old, lab.dataList.get(0).get("phonename"));
		PersonalFixture.awaitThreadsEnd("healthplan.LoadMessagesThread");
	}

	@Test
	public void labReportSearch() throws Exception {
		long uid = login("ask" + System.nanoTime());
		labRecord(uid, "5_3", "第3次产检/B超排畸");
		Healthplan plan = openPlan();
		click(plan.findViewById(R.id.search));
		final HealthSearch search = next(HealthSearch.class);
		// Setting the text alone starts the search; there is no button to press.
		search.et.setText("B超排畸");
		await(() -> search.listView.getAdapter() != null && search.lists.size() == 1);
		View row = row(search.listView, 0);
		assertEquals("第3次产检/B超排畸", text(row, R.id.text));
		String phone = (String) search.lists.get(0).get("phonename");
		click(row.findViewById(R.id.huayandan));
		assertEquals(phone, started(Bigview.class).getStringExtra("phone"));
		// A different weizhi is stored so the next assertion proves HuayandanPut goes back to the
		// row's own position (5_3), not the preference.
		app().getSharedPreferences("position", 0).edit().putString("weizhi", "1_0").commit();
		click(row.findViewById(R.id.zhong));
		HuayandanPut put = next(HuayandanPut.class);
		put.onBackPressed();
		assertEquals("5_3", next(HuayandanActivity.class).position);
		// In search rows R.id.zuo and R.id.you are swapped compared with lab-report rows: zuo
		// opens the chooser and you asks to delete.
		click(row.findViewById(R.id.zuo));
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(app()).getNextStartedActivity().getAction());
		click(row.findViewById(R.id.you));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After confirming, the server count drops to 0 and the search list is emptied too.
		await(() -> count(uid, "5_3") == 0);
		assertEquals(0, search.lists.size());
		PersonalFixture.awaitThreadsEnd("healthplan.SearchAskThread");
	}

	@Test
	public void sendLabReport() throws Exception {
		long uid = login("put" + System.nanoTime());
		labRecord(uid, "1_2", "第1次产检/尿常规");
		final HuayandanPut put = openPut(uid, "1_2");
		// two fingers that land together drag the picture, they do not zoom it
		ImageView picture = (ImageView) put.findViewById(R.id.view);
		// Both 3x3 matrices are read as nine floats; only MSCALE_X is compared.
		float[] before = new float[9], after = new float[9];
		picture.getImageMatrix().getValues(before);
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// 1 << 8 puts pointer index 1 into the action's index bits, so the second finger goes down
		// as action 261 (5 | 256).
		picture.dispatchTouchEvent(CommunityReadJobsTest.fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 105));
		picture.dispatchTouchEvent(CommunityReadJobsTest.fingers(MotionEvent.ACTION_MOVE, 50, 250));
		picture.getImageMatrix().getValues(after);
		assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.001f);
		((EditText) put.findViewById(R.id.edittitle)).setText("尿常规's单" + uid);
		// R.id.complete opens a popup grid; clicking its first row sends the report.
		click(put.findViewById(R.id.complete));
		assertTrue(put.popupWindow.isShowing());
		click(row(put.gridView, 0).findViewById(R.id.rela));
		await(() -> put.isFinishing());
		assertEquals(Activity_main.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// After sending, Activity_main is opened on tab 0.
		assertEquals(0, app().getSharedPreferences("zy", 0).getInt("tab", -1));
		// First number 0 and last number 1 fetch only the user's newest own topic, which must be
		// the report just sent.
		String mine = ApiClient.postToPath("hotmom", "setmessageown", null,
				"{'userid':'" + uid + "','firstnumber':'0','lastnumber':'1'}");
		assertEquals("尿常规's单" + uid, ApiClient.parseTopicDetails(mine).get(0).get("title"));
		assertEquals(5, points(uid));
		PersonalFixture.awaitThreadsEnd("healthplan.UploadHuayandanThread");
	}

	@Test
	public void healthTags() throws Exception {
		long uid = login("tags" + System.nanoTime());
		// The uid suffix keeps both tag names unique on the shared server.
		String tag = "孕检" + uid, unticked = "胎心" + uid;
		healthPost(uid, tag, true);
		healthPost(uid, unticked, false);
		// Onephone is opened with the category in the "tiezizan" preferences set to 健康.
		app().getSharedPreferences("tiezizan", 0).edit().putString("category", "健康").commit();
		Onephone post = Robolectric.buildActivity(Onephone.class).setup().get();
		click(post.findViewById(R.id.tipssss));
		final HealthTips tips = next(HealthTips.class);
		// Only the ticked post's tag is offered; the unticked one must not appear.
		await(() -> tips.tipsList.getAdapter() != null && names(tips).contains(tag));
		assertFalse(names(tips).contains(unticked));

		// A search replaces tips.adapter with a new object. Waiting until it differs and is the
		// list's adapter ensures the search result is on screen, not the initial list.
		final Object all = tips.adapter;
		tips.searchEdit.setText(tag);
		// Row 0 offers the typed text as a new tag and row 1 is the existing match, so there are 2
		// rows.
		await(() -> tips.adapter != all && tips.tipsList.getAdapter() == tips.adapter && tips.adapter.getCount() == 2);
		assertEquals("添加新标签:" + tag, ((TextView) row(tips.tipsList, 0)).getText().toString());
		assertEquals(tag, ((TextView) row(tips.tipsList, 1)).getText().toString());
		final Object found = tips.adapter;
		tips.searchEdit.setText("新标签");
		await(() -> tips.adapter != found && tips.tipsList.getAdapter() == tips.adapter);
		// Choosing row 0 stores the typed text in the "tip" preferences and finishes HealthTips.
		tips.tipsList.performItemClick(row(tips.tipsList, 0), 0, 0);
		assertEquals("新标签", app().getSharedPreferences("tip", 0).getString("tips", ""));
		assertTrue(tips.isFinishing());
		PersonalFixture.awaitThreadsEnd("healthplan.SearchTipsThread");
	}

	// ------------------------------------------------------------------ helpers

	/** Clicks a view after forgetting the screens started so far. */
	static void click(View v) {
		// Clearing first makes started and next see only what this click launched. performClick
		// returns true only if a click listener ran, so a view with no listener fails here.
		shadowOf(app()).clearNextStartedActivities();
		assertTrue(v.performClick());
	}

	/** The check-up plan as the health tab opens it (its title). */
	static Healthplan openPlan() {
		TheCardOfHealth card = openCard();
		// The card's R.id.title view starts Healthplan.
		click(card.findViewById(R.id.title));
		return next(Healthplan.class);
	}

	/** The lab reports of one test (as the plan leaves them in the preferences), its first picture shown. */
	static HuayandanActivity openLabReports(String position) {
		// The "text" value is only shown, while "weizhi" selects which records load.
		app().getSharedPreferences("position", 0).edit().putString("weizhi", position).putString("text", "t").commit();
		final HuayandanActivity lab = Robolectric.buildActivity(HuayandanActivity.class).setup().get();
		// Waits until the list has an adapter and at least one record.
		await(() -> lab.listView.getAdapter() != null && lab.dataList.size() > 0);
		return lab;
	}

	/** HuayandanPut opened from a lab report row once its picture is shown (so it is in the image cache). */
	static HuayandanPut openPut(long uid, String position) {
		HuayandanActivity lab = openLabReports(position);
		final View row = row(lab.listView, 0);
		final String phone = (String) lab.dataList.get(0).get("phonename");
		await(() -> row != null && Hotmomsaid.FadeInDisplayListener.loadedUris.contains(phone));
		click(row.findViewById(R.id.zhong));
		final HuayandanPut put = next(HuayandanPut.class);
		// Waits until HuayandanPut has decoded its bitmap and loaded its picture list.
		await(() -> put.bitmap != null && put.pictureList.size() > 0);
		return put;
	}

	/** How many lab pictures the server keeps for one test of a user. */
	static int count(long uid, String position) {
		// getnum answers "0" when the user has no pictures, so that reply is treated as an empty
		// list instead of being parsed.
		String r = ApiClient.postToPath("health", "getnum", null, "{'userid':'" + uid + "'}");
		for (HashMap<Object, Object> m : "0".equals(r) ? new ArrayList<HashMap<Object, Object>>()
				: ApiClient.parsePositionCounts(r))
			if (position.equals(m.get("position")))
				return (Integer) m.get("num");
		// A position the server does not list counts as 0.
		return 0;
	}

	static int points(long uid) {
		return ApiClient.parsePoints(ApiClient.postToPath("food", "getownjifen", null, "{'userid':'" + uid + "'}"));
	}

	static List<Object> names(HealthTips tips) {
		List<Object> n = new ArrayList<Object>();
		// Collects each tip's "tipname" in list order.
		for (Map<Object, Object> m : tips.tipList)
			n.add(m.get("tipname"));
		return n;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a new user on the server and stores the login the way the login screen does. */
	static long login(String name) {
		// trim lets a trailing newline in the reply still parse as a number.
		long uid = Long.parseLong(ApiClient.postToPath("user", "register", null,
				"{'userName':'" + name + "','password':'pw'}").trim());
		app().getSharedPreferences("uerid", 0).edit().putLong("ID", uid).commit();
		app().getSharedPreferences("clientInfo", 0).edit().putBoolean("logOnSuccessFlag", true).putString("name", name)
				.commit();
		return uid;
	}

	/**
	 * A 健康 photo post made as a user makes it: posting tab → 检查结果 → Onephone, a gallery picture through the
	 * crop, a new tag from HealthTips, 放入体检卡 ticked or not, then 直接发表. Returns its topic id.
	 */
	static int healthPost(long uid, String tag, boolean onCard) throws Exception {
		// The post flow needs external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Onephone first = PostingJobsTest.openOnephone(R.id.the_results_of).get();
		click(first.findViewById(R.id.changtu));
		Intent pick = shadowOf(first).getNextStartedActivityForResult().intent;
		File picture = PostingJobsTest.picture(app().getCacheDir() + "/check.jpg", Color.WHITE);
		shadowOf(first).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Confirming the crop starts Onephone again, now carrying the cropped picture.
		click(next(CropActivity.class).findViewById(R.id.sure));
		ActivityController<Onephone> c = Robolectric.buildActivity(Onephone.class, started(Onephone.class)).setup();
		final Onephone one = c.get();
		View photo = one.findViewById(R.id.phoneview);
		PostingJobsTest.tap(photo, 30, 30);
		click(photo);
		click(one.findViewById(R.id.tipssss));
		// Onephone is paused while HealthTips is in front and resumed after the choice, as the
		// real lifecycle does.
		c.pause();
		final HealthTips tips = next(HealthTips.class);
		await(() -> tips.tipsList.getAdapter() != null);
		final Object all = tips.adapter;
		tips.searchEdit.setText(tag);
		await(() -> tips.adapter != all && tips.tipsList.getAdapter() == tips.adapter);
		tips.tipsList.performItemClick(row(tips.tipsList, 0), 0, 0); // 添加新标签:<tag>
		c.resume();
		if (onCard)
			click(one.findViewById(R.id.checkbox));
		((EditText) one.findViewById(R.id.edittitle)).setText("产检" + tag);
		click(one.findViewById(R.id.complete));
		await(() -> one.expandableListView.getExpandableListAdapter() != null);
		// Position 0 of the expandable list is the 直接发表 entry.
		one.expandableListView.performItemClick(null, 0, 0); // 直接发表
		await(() -> one.isFinishing());
		// A finished post returns to Activity_main.
		started(Activity_main.class);
		String mine = ApiClient.postToPath("hotmom", "setmessageown", null,
				"{'userid':'" + uid + "','firstnumber':'0','lastnumber':'1'}");
		// The newest own topic is the one just posted, so its topic id is returned.
		return (Integer) ApiClient.parseTopicDetails(mine).get(0).get("topicid");
	}

	/** A lab-sheet picture kept for one test, sent as the lab-report screen sends it. */
	static void labRecord(long uid, String position, String text) throws Exception {
		// The label is URL-encoded from its GB2312 bytes, so each Chinese character becomes two
		// %XX escapes.
		upload("health?user=" + uid + "&method=upmessage&position=" + position + "&text="
				+ URLEncoder.encode(text, "GB2312"));
	}

	static void upload(String pathAndQuery) throws Exception {
		// Posts the raw JPEG bytes as application/octet-stream to baseUrl plus the path; any
		// status other than 200 fails the test.
		HttpURLConnection c = (HttpURLConnection) new URL(ApiClient.baseUrl + pathAndQuery).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/octet-stream");
		try (OutputStream os = c.getOutputStream()) {
			os.write(jpeg());
		}
		assertEquals(200, c.getResponseCode());
	}

	static byte[] jpeg() throws Exception {
		// A new TYPE_INT_RGB image is all black; 8x8 is enough for a valid JPEG.
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** Activity_main opened on the saved health tab (index 1); its TheCardOfHealth once the card is loaded. */
	static TheCardOfHealth openCard() {
		// Tab 1 hosts TheCardOfHealth (the same order as StartJobTest's TAB_SCREENS).
		app().getSharedPreferences("zy", 0).edit().putInt("tab", 1).commit();
		Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
		final TheCardOfHealth card = (TheCardOfHealth) main.getLocalActivityManager().getCurrentActivity();
		await(() -> card.listView.getAdapter() != null);
		return card;
	}

	/** Runs the main looper until the condition holds (worker threads answer through main-looper handlers). */
	static void await(BooleanSupplier done) {
		// The wall-clock limit is 15 s. The condition is checked after each idle, and the 20 ms
		// sleep lets real worker threads progress.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrown unchecked so callers and lambdas need not declare InterruptedException.
				throw new RuntimeException(e);
			}
		}
	}

	/** The row an adapter view shows at a position, as the list builds it. */
	static View row(AdapterView<?> list, int position) {
		Adapter a = list.getAdapter();
		assertNotNull(a);
		// With a null convertView the adapter builds a fresh row, not the one on screen; its
		// buttons still carry the adapter's listeners.
		return a.getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The intent of the next activity any screen started. */
	static Intent started(Class<?> cls) {
		// getNextStartedActivity removes the intent, so each started activity can be read only
		// once.
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The next activity any screen started, built for real. */
	static <T extends Activity> T next(Class<T> cls) {
		// setup runs create, start and resume, so the returned activity is ready for clicks.
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}
}

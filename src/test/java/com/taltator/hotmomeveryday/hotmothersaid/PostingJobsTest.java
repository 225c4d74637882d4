/*
 * Robolectric tests of the posting flows: photo posts with tags, a nutrition post, template photo,
 * text and comic posts, link and health tags, and rewards offered to experts. Each test enters
 * through the main frame's posting tab as the app does. It follows each screen the app starts by
 * catching its intent with started or next and building it with Robolectric. At the end it reads
 * the user's newest topic back from the server with newestTopic, to check what was sent. Before
 * each test external storage is marked mounted and a new user is registered and logged in. The
 * flows start background threads, so the tests poll with await and finish by waiting for the named
 * threads to end.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import static com.taltator.hotmomeveryday.PersonalFixture.await;
import static com.taltator.hotmomeveryday.PersonalFixture.next;
import static com.taltator.hotmomeveryday.PersonalFixture.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.healthplan.HealthTips;
import com.taltator.hotmomeveryday.newframeworkprenatal.Iwanttoeat;
import com.taltator.hotmomeveryday.newframeworkprenatal.Todayeat;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The posting jobs (issue 7), each from the posting tab as the app opens its screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostingJobsTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	PersonalFixture.U user;

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void logIn() {
		// Picture flows write files, so storage starts as mounted; comicCaptionPost removes it for
		// one step and then mounts it again.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		user = PersonalFixture.register("poster");
		PersonalFixture.logIn(user);
	}

	/** The user's newest topic as the feed lists it (hotmom/setmessage, newest first). */
	static HashMap<Object, Object> newestTopic(PersonalFixture.U u) throws Exception {
		return newestTopic(u.id);
	}

	static HashMap<Object, Object> newestTopic(int userid) throws Exception {
		// Only page 0 is requested (firstnumber 0, lastnumber 1). Because the feed is newest
		// first, the first topic whose userid matches is the user's newest. Both sides go through
		// String.valueOf, so the match works whatever type the parsed userid has.
		ArrayList<HashMap<Object, Object>> feed = ApiClient.parseTopicDetails(ApiClient.postToPath("hotmom",
				"setmessage", null, "{'firstnumber':'0','lastnumber':'1'}"));
		for (HashMap<Object, Object> t : feed)
			if (String.valueOf(userid).equals(String.valueOf(t.get("userid"))))
				return t;
		// null when none of the topics on the first page belongs to the user.
		return null;
	}

	/** A picture file as the camera or gallery would leave it. */
	public static File picture(String path, int color) throws Exception {
		File f = new File(path);
		// Parent folders are created first, because a path such as the camera's output may not
		// exist yet.
		f.getParentFile().mkdirs();
		// A 320x240 bitmap of one colour, written as a JPEG at quality 90, is enough for the crop
		// and upload paths.
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f;
	}

	/** Taps the picture at (x, y) and opens the tag picker behind one of the buttons it shows. */
	static void pick(ActivityController<Onephone> c, float x, float y, View button) throws Exception {
		final Onephone one = c.get();
		// Waits for more than three tag texts, which the photo tests also wait for before tapping.
		await(() -> one.tipTexts.size() > 3);
		// The touch sets where the tag will sit; the click then shows the tag buttons, and the
		// chosen button starts its picker.
		tap(one.findViewById(R.id.phoneview), x, y);
		one.findViewById(R.id.phoneview).performClick();
		button.performClick();
		// Pausing Onephone as the picker comes in front lets the caller's later resume take the
		// picker's result into the tags.
		c.pause();
	}

	/** Iwanttoeat → 主食 → Todayeat: adds the first food of the list with this amount. */
	static void addFood(String grams) throws Exception {
		Iwanttoeat eat = next(Iwanttoeat.class);
		eat.findViewById(R.id.zhushi).performClick();
		// Todayeat is built from the intent that the 主食 button started, so its extras are the ones
		// the app sends.
		final Todayeat foods = Robolectric.buildActivity(Todayeat.class, started(Todayeat.class)).setup().get();
		final ListView list = (ListView) foods.findViewById(R.id.listview);
		await(() -> PersonalFixture.count(list) > 0);
		View row = PersonalFixture.row(list, 0);
		((EditText) row.findViewById(R.id.num)).setText(grams);
		row.findViewById(R.id.add).performClick();
	}

	@Test
	public void nutritionPostAndDailyNutrition() throws Exception {
		ActivityController<Onephone> c = openOnephone(R.id.take_an_eat);
		Onephone one = c.get();
		// gallery: the picked picture comes back as a file URI with request 2, then the crop
		one.findViewById(R.id.changtu).performClick();
		// The gallery is asked for with ACTION_GET_CONTENT; its answer is a file URI to a green
		// picture.
		Intent pick = shadowOf(one).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File f = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/gallery.jpg", Color.GREEN);
		shadowOf(one).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		CropActivity crop = next(CropActivity.class);
		crop.findViewById(R.id.sure).performClick();
		// Crop's sure starts a new Onephone carrying the cropped picture, and the test continues
		// on that instance.
		c = Robolectric.buildActivity(Onephone.class, shadowOf(crop).getNextStartedActivity()).setup();
		final Onephone photo = c.get();
		// two foods as tags: the running totals grow with each
		pick(c, 30, 30, photo.tipsButton);
		addFood("200");
		c.resume();
		SharedPreferences food = photo.getSharedPreferences("food", 0);
		// The total in the "food" preferences after one food of 200 g; the second food must raise
		// it.
		float first = food.getFloat("calories", 0);
		assertTrue(first > 0);
		pick(c, 80, 90, photo.tipsButton);
		addFood("100");
		c.resume();
		assertEquals(2, photo.tipButtons.size());
		assertTrue(food.getFloat("calories", 0) > first);
		// deleting the second tag takes its food out of the totals sent with the post
		photo.tipButtons.get(1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the dialog posted before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		// foodnum0 is stored as a string with two decimals, so it is compared with first formatted
		// the same way.
		assertEquals(String.format("%.2f", first), food.getString("foodnum0", ""));
		photo.titleEdit.setText("今天的午饭");
		photo.findViewById(R.id.complete).performClick();
		await(() -> photo.popupWindow.isShowing());
		// Item 0 of the publish popup sends the post at once; the reward test expands group 1 for
		// the experts instead.
		photo.expandableListView.performItemClick(null, 0, 0);
		// 营养 → the day's nutrition: the post's values stored, the day summed against the standards
		final Myfoodnutrition day = Robolectric.buildActivity(Myfoodnutrition.class, started(Myfoodnutrition.class))
				.setup().get();
		// Waits for all 12 nutrient cells and a non-empty conclusion, the sign that the day's
		// values have been summed.
		await(() -> PersonalFixture.count(day.gridView) == 12 && day.conclusionText.getText().length() > 0);
		// Only one food remains after the delete, so the day's first nutrient equals the first
		// total within 0.01.
		assertEquals(first, Float.parseFloat(day.nutrientValues.get(0)), 0.01f);
		// The tag sits where the picture was tapped, (30, 30), on the left, and its text begins
		// with the food's amount.
		assertTrue(newestTopic(user).get("tips").toString().matches("30\\|30\\|left\\|200g.*#"));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.TopicSubmitThread");
	}

	/** Posting tab → template mode → Template with month, class and audience chosen. */
	static Template openTemplate() throws Exception {
		// Spinner positions chosen here travel with the posts; the text and comic tests read
		// duixiang 准妈妈 back from them.
		postingTab().findViewById(R.id.modelImageView).performClick();
		Template template = Robolectric.buildActivity(Template.class, started(Template.class)).setup().get();
		((Spinner) template.findViewById(R.id.title)).setSelection(2);
		((Spinner) template.findViewById(R.id.cls)).setSelection(2);
		((Spinner) template.findViewById(R.id.duixiang)).setSelection(1);
		return template;
	}

	/** Row i of a popup grid: its clickable part. */
	static View cell(GridView grid, int i, int id) {
		// Drawing row i through the grid's adapter gives the view whose child id the popup listens
		// on.
		return PersonalFixture.row(grid, i).findViewById(id);
	}

	@Test
	public void templatePhotoPost() throws Exception {
		Template template = openTemplate();
		template.findViewById(R.id.onephonetemplate).performClick();
		final OnephoneTemplate one = next(OnephoneTemplate.class);
		// album: the picked picture, stamped with the logo
		one.findViewById(R.id.xiangce).performClick();
		Intent pick = shadowOf(one).getNextStartedActivityForResult().intent;
		File f = picture(RuntimeEnvironment.getApplication().getCacheDir() + "/album.jpg", Color.BLUE);
		shadowOf(one).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		// The album result alone sets photoBitmap and adds one row to the list.
		assertTrue(one.photoBitmap != null);
		assertEquals(1, PersonalFixture.count(one.listView));
		one.titleEditText.setText("宝宝的第一张照片");
		one.findViewById(R.id.complete).performClick();
		// Complete opens the class popup first; picking a class switches the month popup's grid to
		// publishAdapter.
		assertTrue(one.classPopup.isShowing());
		cell(one.classGrid, 2, R.id.rela).performClick(); // 营养
		await(() -> one.monthPopup.isShowing() && one.monthGrid.getAdapter() == one.publishAdapter);
		cell(one.monthGrid, 0, R.id.rela).performClick(); // 直接发表
		// Publishing ends by returning to Activity_main; waiting for that start makes sure the
		// topic is on the server before it is read.
		started(Activity_main.class);
		HashMap<Object, Object> t = newestTopic(user);
		assertEquals("宝宝的第一张照片", t.get("title"));
		assertEquals("二个月", t.get("biaoti"));
		assertTrue(String.valueOf(t.get("phone")).endsWith(".jpg"));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.LoadExpertsThread2", "hotmothersaid.PostWithPointsThread",
				"hotmothersaid.LoadUserDataThread");
	}

	@Test
	public void templateTextPost() throws Exception {
		Template template = openTemplate();
		template.findViewById(R.id.wenzi).performClick();
		final Text text = next(Text.class);
		// style: text size and colour from the style menu, background colour from the page
		text.findViewById(R.id.textsize).performClick();
		assertTrue(text.phonePopup.isShowing());
		PersonalFixture.row((GridView) text.phonePopup.getContentView().findViewById(R.id.phoneView), 1)
				.findViewById(R.id.btn).performClick();
		assertTrue(text.colorPopup.isShowing());
		cell(text.colorGrid, 7, R.id.color).performClick(); // text colour 7
		// The background button reuses colorGrid, so cell 3 now sets the background colour.
		text.findViewById(R.id.background).performClick();
		cell(text.colorGrid, 3, R.id.color).performClick(); // background 3
		text.titleEdit.setText("孕期小贴士");
		((EditText) text.findViewById(R.id.text)).setText("多喝水 & 多散步");
		text.findViewById(R.id.complete).performClick();
		cell(text.monthGrid, 0, R.id.color).performClick(); // 直接发表
		started(Activity_main.class);
		HashMap<Object, Object> t = newestTopic(user);
		assertEquals("孕期小贴士", t.get("title"));
		assertEquals("多喝水 & 多散步", t.get("text"));
		assertEquals("三个月", t.get("biaoti"));
		assertEquals("准妈妈", t.get("duixiang"));
		assertEquals(3, Integer.parseInt(String.valueOf(t.get("backcolor"))));
		assertEquals(7, Integer.parseInt(String.valueOf(t.get("textcolor"))));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.PostTopicThread", "hotmothersaid.TextLoadThread");
	}

	@Test
	public void textRewardGoesToTheExpertTapped() throws Exception {
		// Each fatiedejifen call grants 5 points, so seven calls give the 35 points used for the
		// reward.
		for (int i = 0; i < 7; i++) // 35 points
			ApiClient.postToPath("hotmom", "fatiedejifen", null, "{'userid':'" + user.id + "'}");
		Template template = openTemplate();
		((Spinner) template.findViewById(R.id.cls)).setSelection(0); // 医疗健康: two experts
		template.findViewById(R.id.wenzi).performClick();
		final Text text = next(Text.class);
		// Waits until userList holds both experts and textSizeIndex equals the 35 points granted
		// above.
		await(() -> text.userList.size() == 2 && text.textSizeIndex == 35);
		String first = (String) text.userList.get(0).get("loginname");
		text.titleEdit.setText("胎动问题");
		((EditText) text.findViewById(R.id.text)).setText("最近胎动少了");
		text.findViewById(R.id.complete).performClick();
		// Cell 1 of the month grid invites an expert, and the grid then lists the experts.
		cell(text.monthGrid, 1, R.id.color).performClick(); // 邀请达人评论
		View firstRow = cell(text.monthGrid, 0, R.id.color);
		// Binding row 1 after row 0 checks that the click on row 0 still offers the reward to the
		// first expert, not to the row bound last.
		cell(text.monthGrid, 1, R.id.color); // the second row is bound last
		firstRow.performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.commetText)).setText("30");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(Activity_main.class);
		// The first expert's help list must hold the question with an intnum of 30, the reward
		// typed in.
		String asked = ApiClient.postToPath("hotmom", "gethelp", null, "{'expertname':'" + first + "'}");
		assertTrue(asked, asked.contains("胎动问题") && asked.contains("\"intnum\":30"));
	}

	@Test
	public void comicCaptionPost() throws Exception {
		// Comic fetches its template pictures from the server into the picture folder
		for (String url : AppUtils.IMAGE_URLS)
			new File(AppUtils.IMAGE_DIR + url.substring(url.lastIndexOf('/') + 1)).delete();
		Template template = openTemplate();
		// without a memory card the screen says so and its loading dialog closes
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		template.findViewById(R.id.manhua).performClick();
		next(Comic.class);
		await(() -> "sd卡不可用,请插好sd卡再试!".equals(ShadowToast.getTextOfLatestToast()));
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		template.findViewById(R.id.manhua).performClick();
		final Comic comic = next(Comic.class);
		await(() -> comic.gridView.getAdapter() != null);
		// The download wrote the first template picture to the picture folder.
		assertTrue(new File(AppUtils.IMAGE_DIR + "comic1.jpg").exists());
		final View cell = PersonalFixture.row(comic.gridView, 0);
		// Clicking only after the loader has shown the cell's picture ensures Compile receives a
		// template bitmap.
		await(() -> Hotmomsaid.FadeInDisplayListener.loadedUris.contains("file://" + AppUtils.IMAGE_DIR + "comic1.jpg"));
		cell.performClick();
		final Compile compile = next(Compile.class);
		assertTrue(compile.templateBitmap != null);
		// Compile takes the month from Template's spinner choice through the stored preferences.
		assertEquals("三个月", compile.month); // Template's choices, through the "attribute " preferences
		compile.titleEdit.setText("今天也要开心");
		compile.findViewById(R.id.complete).performClick();
		cell(compile.popupGrid, 0, R.id.color).performClick(); // 直接发表
		started(Activity_main.class);
		HashMap<Object, Object> t = newestTopic(user);
		assertEquals("三个月", t.get("biaoti"));
		assertEquals("今天也要开心", t.get("title")); // the typed title is sent with the picture
		assertEquals("准妈妈", t.get("duixiang"));
		assertTrue(String.valueOf(t.get("phone")).endsWith(".jpg"));
		PersonalFixture.awaitThreadsEnd("hotmothersaid.PostTopicThread2", "hotmothersaid.ComicInitThread");
	}

	@Test
	public void linkAndHealthTagPickers() throws Exception {
		// an expert (identity 2) may add a link
		int id = Integer.parseInt(ApiClient.postToPath("user", "login", null, "{'userName':'expert_fashion1','password':'123456'}"));
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("uerid", 0).edit().putLong("ID", id).commit();
		app.getSharedPreferences("clientInfo", 0).edit().putString("name", "expert_fashion1").commit();
		ActivityController<Onephone> c = openOnephone(R.id.record_the_life);
		pick(c, 20, 20, c.get().linkButton);
		Link link = next(Link.class);
		((EditText) link.findViewById(R.id.tipedit)).setText("http://example.com/a b?x=1&y=2");
		link.findViewById(R.id.complete).performClick();
		c.resume();
		// The link is kept apart from the tags, so no tag button is added.
		assertEquals(0, c.get().tipButtons.size()); // a link is no tag
		c.get().titleEdit.setText("搭配分享");
		c.get().findViewById(R.id.complete).performClick();
		final Onephone one = c.get();
		await(() -> one.popupWindow.isShowing());
		one.expandableListView.performItemClick(null, 0, 0);
		started(Activity_main.class);
		HashMap<Object, Object> t = newestTopic(id);
		// The URL keeps its space, ? and & unchanged on its way to the server.
		assertEquals("http://example.com/a b?x=1&y=2", t.get("linkurl"));
		// 健康: the health tags
		PersonalFixture.logIn(user);
		c = openOnephone(R.id.the_results_of);
		pick(c, 50, 50, c.get().tipsButton);
		HealthTips health = next(HealthTips.class);
		((EditText) health.findViewById(R.id.search_edittext)).setText("血常规");
		final ListView list = (ListView) health.findViewById(R.id.healthtips_list);
		await(() -> PersonalFixture.count(list) > 0);
		list.performItemClick(null, 0, 0);
		c.resume();
		assertEquals("血常规", c.get().tipButtons.get(0).getText().toString());
	}

	/** Onephone's reward dialog for expert row i: enters the amount and confirms. */
	static void reward(Onephone one, int i, String amount) {
		// Group 1 of the publish list holds the experts, so the child view of row i carries that
		// expert's add button.
		ExpandableListAdapter a = one.expandableListView.getExpandableListAdapter();
		a.getChildView(1, i, false, null, one.expandableListView).findViewById(R.id.add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.jifen_num)).setText(amount);
		// The yes button checks the amount and either shows a toast or sends the post.
		d.findViewById(R.id.yes).performClick();
	}

	@Test
	public void rewardBoundsAndHealthPostGoesToHealthTab() throws Exception {
		for (int i = 0; i < 7; i++) // 35 points
			ApiClient.postToPath("hotmom", "fatiedejifen", null, "{'userid':'" + user.id + "'}");
		final Onephone one = openOnephone(R.id.the_results_of).get();
		// tapTotal reaches the user's 35 points once the user's data has loaded.
		await(() -> one.tapTotal == 35);
		one.titleEdit.setText("产检报告请教");
		one.findViewById(R.id.complete).performClick();
		// The 健康 category lists two experts.
		await(() -> one.popupWindow.isShowing() && one.userList.size() == 2);
		one.expandableListView.expandGroup(1);
		String expert = (String) one.userList.get(0).get("loginname");
		// 29 is rejected with the "大于30" toast and 36 with the "不足" toast because it exceeds the
		// 35 points; 30 passes and sends the post.
		reward(one, 0, "29");
		assertEquals("亲,积分要大于30哦!", ShadowToast.getTextOfLatestToast());
		reward(one, 0, "36");
		assertEquals("亲,积分不足哦!", ShadowToast.getTextOfLatestToast());
		reward(one, 0, "30");
		started(Activity_main.class);
		// A 健康 post sets the main frame's tab to 1, so it opens on the health tab.
		assertEquals(1, one.getSharedPreferences("zy", 0).getInt("tab", -1)); // 健康 → the health tab
		String asked = ApiClient.postToPath("hotmom", "gethelp", null, "{'expertname':'" + expert + "'}");
		assertTrue(asked, asked.contains("产检报告请教") && asked.contains("\"intnum\":30"));
	}

	/** Waits for the app to start a screen of this class (earlier starts, e.g. the camera, are passed over). */
	static Intent started(Class<?> cls) throws Exception {
		// The one-element array lets the lambda record its find, since a lambda cannot assign a
		// local variable.
		final Intent[] found = new Intent[1];
		await(() -> {
			// Intents before the match are taken from the queue and dropped; the loop stops at the
			// match, so later intents stay queued for the next call.
			for (Intent i = nextIntent(); i != null && found[0] == null; i = nextIntent())
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	public static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 10 ms apart, make a tap that the view's touch
		// handling sees at (x, y).
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Posting tab → category → Onephone, logged in. */
	public static ActivityController<Onephone> openOnephone(int categoryButton) throws Exception {
		postingTab().findViewById(categoryButton).performClick();
		// Onephone is built from the intent the category button started, carrying the extras the
		// app sends.
		return Robolectric.buildActivity(Onephone.class, started(Onephone.class)).setup();
	}

	/** The main frame opened on its posting tab (tab 2). */
	static Posting postingTab() {
		// Tab 2 in the "zy" preferences makes Activity_main open on the posting tab, whose current
		// child activity is Posting.
		RuntimeEnvironment.getApplication().getSharedPreferences("zy", 0).edit().putInt("tab", 2).commit();
		Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
		return (Posting) main.getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void photoPostWithTags() throws Exception {
		ActivityController<Onephone> c = openOnephone(R.id.record_the_life);
		Onephone one = c.get();
		// The 记录生活 button files the post under 时尚.
		assertEquals("时尚", one.getSharedPreferences("tiezizan", 0).getString("category", ""));
		// camera: the app names the file, the camera writes it, the result comes back with request 1
		// (a fresh phone: with the folder present, Robolectric's media scan of the camera's file URI fails)
		File[] old = new File(one.photoDir).listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
		new File(one.photoDir).delete();
		one.findViewById(R.id.paizhao).performClick();
		// The capture intent names the output file in EXTRA_OUTPUT; the red picture is written
		// there, and the result comes back with an empty intent.
		Intent capture = shadowOf(one).getNextStartedActivityForResult().intent;
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(out.getPath(), Color.RED);
		shadowOf(one).receiveResult(capture, Activity.RESULT_OK, new Intent());
		CropActivity crop = next(CropActivity.class);
		crop.findViewById(R.id.sure).performClick();
		Intent cropped = shadowOf(crop).getNextStartedActivity();
		c = Robolectric.buildActivity(Onephone.class, cropped).setup();
		final Onephone photo = c.get();
		assertTrue(photo.photoBitmap != null);
		await(() -> photo.tipTexts.size() > 3);
		// tap the picture where the tag goes: the tag buttons of this category show
		tap(photo.findViewById(R.id.phoneview), 40, 30);
		photo.findViewById(R.id.phoneview).performClick();
		assertEquals(View.VISIBLE, photo.tipsButton.getVisibility());
		assertEquals(View.VISIBLE, photo.peopleButton.getVisibility());
		// a new tag from Tip
		photo.tipsButton.performClick();
		c.pause();
		final Tip tip = next(Tip.class);
		await(() -> tip.adapter != null);
		// The user id makes the tag new, so the list shows only the typed text and tips stays
		// empty.
		tip.searchEdit.setText("碎花裙" + user.id); // a tag nobody used yet
		await(() -> tip.adapter.getCount() > 0 && tip.tips.isEmpty());
		tip.tipsList.performItemClick(null, 0, 0);
		// Choosing the row finishes Tip, and the resume hands its tag to Onephone.
		assertTrue(tip.isFinishing());
		c.resume();
		assertEquals(1, photo.tipButtons.size());
		assertEquals("碎花裙" + user.id, photo.tipButtons.get(0).getText().toString());
		await(() -> photo.tipTexts.size() > 3);
		// a person from People, on the other side
		tap(photo.findViewById(R.id.phoneview), 100, 60);
		photo.findViewById(R.id.phoneview).performClick();
		photo.peopleButton.performClick();
		c.pause();
		People people = next(People.class);
		((EditText) people.findViewById(R.id.tipedit)).setText("小美");
		people.findViewById(R.id.complete).performClick();
		c.resume();
		assertEquals(2, photo.tipButtons.size());
		c.pause();
		c.resume(); // back again from another screen: no duplicate tag
		assertEquals(2, photo.tipButtons.size());
		// the first tag dragged 20 right and 10 down
		shadowOf(Looper.getMainLooper()).idle();
		View dragged = photo.tipButtons.get(0);
		long t0 = SystemClock.uptimeMillis();
		// The drag moves from (5, 5) to (25, 15), which is 20 right and 10 down, so the tag at
		// (40, 30) is sent as 60|40.
		dragged.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		dragged.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 10, MotionEvent.ACTION_MOVE, 25, 15, 0));
		dragged.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 20, MotionEvent.ACTION_UP, 25, 15, 0));
		// title with emoji, publish directly
		photo.titleEdit.setText("新裙子 {好看}[f1]");
		photo.findViewById(R.id.complete).performClick();
		await(() -> photo.popupWindow.isShowing());
		photo.expandableListView.performItemClick(null, 0, 0);
		// A 时尚 post sets tab 0, the feed tab.
		started(Activity_main.class); // 时尚 → the feed tab
		assertEquals(0, one.getSharedPreferences("zy", 0).getInt("tab", -1));
		HashMap<Object, Object> t = newestTopic(user);
		assertEquals("新裙子 {好看}[f1]", t.get("title"));
		assertEquals("时尚", t.get("duixiang"));
		assertTrue(String.valueOf(t.get("phone")).endsWith(".jpg"));
		String tags = (String) t.get("tips");
		// The tags are joined as x|y|side|text#: the dragged tag at 60|40 on the left, and the
		// person at the second tap, 100|60, on the right.
		assertTrue(tags, tags.matches("60\\|40\\|left\\|碎花裙" + user.id + "#100\\|60\\|right\\|小美#"));
		// The user started with no points, so the post's 5 points are the whole total.
		assertEquals(5, CommunityReadJobsTest.points(user)); // the post's 5 points
		PersonalFixture.awaitThreadsEnd("hotmothersaid.LoadExpertsThread", "hotmothersaid.LoadUserInfoThread", "hotmothersaid.PostThread",
				"hotmothersaid.TipLoadThread");
	}
}

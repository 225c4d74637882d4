package com.taltator.hotmomeveryday.hotmothersaid;

import static com.taltator.hotmomeveryday.PersonalFixture.await;
import static com.taltator.hotmomeveryday.PersonalFixture.next;
import static com.taltator.hotmomeveryday.PersonalFixture.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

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
import org.robolectric.shadows.ShadowEnvironment;

/** The posting jobs (issue 7), each from the posting tab as the app opens its screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)

public class PostingJobsTest {
	PersonalFixture.U user;

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	@Before
	public void logIn() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		user = PersonalFixture.register("poster");
		PersonalFixture.logIn(user);
	}

	/** The user's newest topic as the feed lists it (hotmom/setmessage, newest first). */
	static HashMap<Object, Object> newestTopic(PersonalFixture.U u) throws Exception {
		ArrayList<HashMap<Object, Object>> feed = ApiClient.parseTopicDetails(ApiClient.postToPath("hotmom",
				"setmessage", null, "{'firstnumber':'0','lastnumber':'1'}"));
		for (HashMap<Object, Object> t : feed)
			if (String.valueOf(u.id).equals(String.valueOf(t.get("userid"))))
				return t;
		return null;
	}

	/** A picture file as the camera or gallery would leave it. */
	static File picture(String path, int color) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f;
	}

	static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Posting tab → category → Onephone, logged in. */
	static ActivityController<Onephone> openOnephone(int categoryButton) {
		Posting posting = Robolectric.buildActivity(Posting.class).setup().get();
		posting.findViewById(categoryButton).performClick();
		Intent i = shadowOf(posting).getNextStartedActivity();
		assertEquals(Onephone.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(Onephone.class, i).setup();
	}

	@Test
	public void photoPostWithTags() throws Exception {
		ActivityController<Onephone> c = openOnephone(R.id.record_the_life);
		Onephone one = c.get();
		assertEquals("时尚", one.getSharedPreferences("tiezizan", 0).getString("category", ""));
		// camera: the app names the file, the camera writes it, the result comes back with request 1
		one.findViewById(R.id.paizhao).performClick();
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
		tip.searchEdit.setText("碎花裙");
		await(() -> tip.adapter.getCount() > 0 && tip.tips.isEmpty());
		tip.tipsList.performItemClick(null, 0, 0);
		assertTrue(tip.isFinishing());
		c.resume();
		assertEquals(1, photo.tipButtons.size());
		assertEquals("碎花裙", photo.tipButtons.get(0).getText().toString());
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
		// title with emoji, publish directly
		photo.titleEdit.setText("新裙子 {好看}[f1]");
		photo.findViewById(R.id.complete).performClick();
		await(() -> photo.popupWindow.isShowing());
		photo.expandableListView.performItemClick(null, 0, 0);
		await(() -> nextIntent() != null);
		HashMap<Object, Object> t = newestTopic(user);
		assertEquals("新裙子 {好看}[f1]", t.get("title"));
		assertEquals("时尚", t.get("duixiang"));
		assertTrue(String.valueOf(t.get("phone")).endsWith(".jpg"));
		String tags = (String) t.get("tips");
		assertTrue(tags, tags.matches("40\\|30\\|left\\|碎花裙#100\\|60\\|right\\|小美#"));
	}
}

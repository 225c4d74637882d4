package com.taltator.hotmomeveryday.healthplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Discuss;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.io.ByteArrayOutputStream;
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

/** The health jobs, each through the screens as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest {

	@BeforeClass
	public static void server() {
		StandInServer.start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> { for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) { for (StackTraceElement el : e.getValue()) if (el.toString().contains("Shutdown.exit")||el.toString().contains("Runtime.exit")) { System.err.println("EXIT BY " + e.getKey()); for (StackTraceElement x : e.getValue()) System.err.println("  " + x); } } }));
	}

	@Test
	public void checkupCard() throws Exception {
		long uid = login("card" + System.nanoTime());
		int topic = healthPost(uid, "血常规");
		TheCardOfHealth card = openCard();
		View row = row(card.listView, 0);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today.substring(5, 7) + "月", text(row, R.id.time));
		assertEquals(today.substring(8), text(row, R.id.time_day));
		assertEquals("血常规", text(row((AdapterView<?>) row.findViewById(R.id.grid_tips), 0), R.id.tiptext));
		row((AdapterView<?>) row.findViewById(R.id.grid_topic_phone), 0).findViewById(R.id.imageview_tip).performClick();
		assertEquals(topic, next(Discuss.class).getIntent().getIntExtra("topicid", 0));
	}

	// ------------------------------------------------------------------ helpers

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a new user on the server and stores the login the way the login screen does. */
	static long login(String name) {
		long uid = Long.parseLong(ApiClient.postToPath("user", "register", null,
				"{'userName':'" + name + "','password':'pw'}").trim());
		app().getSharedPreferences("uerid", 0).edit().putLong("ID", uid).commit();
		app().getSharedPreferences("clientInfo", 0).edit().putBoolean("logOnSuccessFlag", true).putString("name", name)
				.commit();
		return uid;
	}

	/** A 健康 photo post with one tag, sent as the posting screen sends it; returns its topic id. */
	static int healthPost(long uid, String tag) throws Exception {
		upload("hotmom?user=" + uid + "&method=upmessagetip&includePic=yesphone&username=u" + uid + "&clsstr="
				+ URLEncoder.encode("健康", "UTF-8") + "&edittitles=" + URLEncoder.encode("产检" + tag, "UTF-8")
				+ "&texts=t&bool=no&intnum=0&tips=" + URLEncoder.encode("10|20|left|" + tag, "UTF-8"));
		String mine = ApiClient.postToPath("hotmom", "setmessageown", null,
				"{'userid':'" + uid + "','firstnumber':'0','lastnumber':'1'}");
		return (Integer) ApiClient.parseTopicDetails(mine).get(0).get("topicid");
	}

	/** A lab-sheet picture kept for one test, sent as the lab-report screen sends it. */
	static void labRecord(long uid, String position, String text) throws Exception {
		upload("health?user=" + uid + "&method=upmessage&position=" + position + "&text="
				+ URLEncoder.encode(text, "GB2312"));
	}

	static void upload(String pathAndQuery) throws Exception {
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
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** Activity_main opened on the saved health tab (index 1); its TheCardOfHealth once the card is loaded. */
	static TheCardOfHealth openCard() {
		app().getSharedPreferences("zy", 0).edit().putInt("tab", 1).commit();
		Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
		final TheCardOfHealth card = (TheCardOfHealth) main.getLocalActivityManager().getCurrentActivity();
		await(() -> card.listView.getAdapter() != null);
		return card;
	}

	/** Runs the main looper until the condition holds (worker threads answer through main-looper handlers). */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The row an adapter view shows at a position, as the list builds it. */
	static View row(AdapterView<?> list, int position) {
		Adapter a = list.getAdapter();
		assertNotNull(a);
		return a.getView(position, null, list);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The next activity any screen started, built for real. */
	static <T extends Activity> T next(Class<T> cls) {
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}
}

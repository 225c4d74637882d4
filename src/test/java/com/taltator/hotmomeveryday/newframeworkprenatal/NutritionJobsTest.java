package com.taltator.hotmomeveryday.newframeworkprenatal;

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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaid.Onephone;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nutrition jobs, each through the screens as the app opens them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NutritionJobsTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/** Job 1: the nutrition tab lists a day with its post photo and nutrient sums; photo, date and label open their screens. */
	@Test
	public void statisticsTab() throws Exception {
		long uid = login("stat" + System.nanoTime());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int topic = post(uid, today, "1000-40-30-600-10-200-500-1-1-50-10-8-");
		MyNutritionStatistics stats = openStatistics();
		View row = row(stats.listView, 0);
		assertEquals(today.substring(5, 7) + "月", text(row, R.id.time));
		assertEquals(today.substring(8), text(row, R.id.time_day));
		View cells = row((AdapterView<?>) row.findViewById(R.id.content), 0);
		assertEquals("1000.00kCal", text(cells, R.id.textone));
		assertEquals(RED, ((TextView) cells.findViewById(R.id.textone)).getCurrentTextColor());
		assertEquals("200.00g", text(cells, R.id.textsix));
		View photo = row((AdapterView<?>) row.findViewById(R.id.grid_topic_phone), 0).findViewById(R.id.imageview_tip);
		photo.performClick();
		assertEquals(topic, started("hotmothersaid.Discuss").getIntExtra("topicid", 0));
		row.findViewById(R.id.time_layout).performClick();
		assertEquals(today.replaceFirst("-", "年").replaceFirst("-", "月") + "日", started("MyfoodnutritionToday").getStringExtra("time"));
		cells.findViewById(R.id.protein_btn).performClick();
		assertEquals("蛋白质", started("FoodLibrary").getStringExtra("nutrientelements"));
	}

	/** Job 2: one day's twelve nutrients against the standards, with the conclusion and the face. */
	@Test
	public void oneDay() throws Exception {
		long uid = login("day" + System.nanoTime());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		post(uid, today, "2400-70-70-600-10-200-500-1-1-50-10-8-");
		MyNutritionStatistics stats = openStatistics();
		row(stats.listView, 0).findViewById(R.id.time_layout).performClick();
		final MyfoodnutritionToday day = next(MyfoodnutritionToday.class);
		await(() -> day.gridView.getAdapter() != null && day.conclusionText.length() > 0);
		assertEquals(12, day.gridView.getAdapter().getCount());
		View calories = row(day.gridView, 0);
		assertEquals("卡路里", text(calories, R.id.name));
		assertEquals("2400.0", text(calories, R.id.textone));
		assertEquals(GREEN, ((TextView) calories.findViewById(R.id.textone)).getCurrentTextColor());
		View protein = row(day.gridView, 1);
		assertEquals("75-80g", text(protein, R.id.texttwelve));
		assertEquals(RED, ((TextView) protein.findViewById(R.id.textone)).getCurrentTextColor());
		assertTrue(text(day.getWindow().getDecorView(), R.id.conclusion).startsWith("蛋白质,"));
		assertEquals("今天摄入的饮食热量和脂肪都超标了，蛋白质摄入还未达标要控制脂肪和热量，多摄入蛋白质哦", day.conclusionText.getText().toString());
		assertEquals(R.drawable.come_on_face, shadowOf(day.faceView.getBackground()).getCreatedFromResId());
		PersonalFixture.awaitThreadsEnd("newframeworkprenatal.NutritionLoadThread");
	}

	/** Job 3: the food library on the chosen nutrient (ordered, highlighted), its category popup and search by name. */
	@Test
	public void foodLibrary() throws Exception {
		final FoodLibrary lib = openLibrary("维生素C");
		assertEquals("猕猴桃", text(row(lib.foodListView, 0), R.id.food_name));
		assertEquals("83", text(row(lib.foodListView, 0), R.id.danwei));
		View header = row((ListView) lib.findViewById(R.id.listview_title), 0);
		assertEquals(lib.getResources().getColor(R.color.weifen), ((TextView) header.findViewById(R.id.vitamin_c_btn)).getCurrentTextColor());
		lib.findViewById(R.id.spinner_clsstr_btn).performClick();
		ListView popup = (ListView) lib.popupWindow.getContentView().findViewById(R.id.foodlibray_list);
		row(popup, 7).findViewById(R.id.text).performClick();
		assertEquals("豆制品 ", lib.spinnerClassText.getText().toString());
		await(() -> !lib.foodList.isEmpty() && "黄豆".equals(lib.foodList.get(0).get("name")));
		lib.searchEdit.setText("豆腐");
		await(() -> lib.foodList.size() == 2 && "豆腐干".equals(lib.foodList.get(1).get("name")));
		PersonalFixture.awaitThreadsEnd("newframeworkprenatal.CategoryFoodThread", "newframeworkprenatal.NutrientLoadThread");
	}

	/** Job 4: a food row of the library opens the composition table of that food. */
	@Test
	public void foodComposition() throws Exception {
		FoodLibrary lib = openLibrary("蛋白质");
		View first = row(lib.foodListView, 0);
		assertEquals("黄豆", text(first, R.id.food_name));
		first.performClick();
		Foodcomposition comp = next(Foodcomposition.class);
		assertEquals("黄豆", text(comp.getWindow().getDecorView(), R.id.foodname));
		ListView table = (ListView) comp.findViewById(R.id.list);
		assertEquals(16, table.getAdapter().getCount());
		assertEquals("能量(千卡)", text(row(table, 1), R.id.name));
		assertEquals("359", text(row(table, 1), R.id.num));
		assertEquals("35.0", text(row(table, 2), R.id.num));
	}

	/** Job 5: from a 营养 photo post, pick a category, then a food with its amount; the totals and the tip go back to the post. */
	@Test
	public void pickFoodsForPost() throws Exception {
		login("eat" + System.nanoTime());
		app().getSharedPreferences("food", 0).edit().clear().commit();
		Todayeat eat = openTodayeat(R.id.shuiguo);
		View apple = row(eat.listView, 0);
		assertEquals("苹果", text(apple, R.id.name));
		assertEquals("100", text(apple, R.id.num));
		((EditText) apple.findViewById(R.id.num)).setText("150");
		apple.findViewById(R.id.add).performClick();
		assertTrue(eat.isFinishing());
		assertEquals(78f, app().getSharedPreferences("food", 0).getFloat("calories", 0), 0.001);
		assertEquals("78.00", app().getSharedPreferences("food", 0).getString("foodnum0", ""));
		assertEquals("150g苹果78.00大卡,含蛋白质0.30g,脂肪0.30g", app().getSharedPreferences("tip", 0).getString("tips", ""));
	}

	/** Job 5, search: typing in Todayeat searches within the category. */
	@Test
	public void searchWithinCategory() throws Exception {
		login("find" + System.nanoTime());
		final Todayeat eat = openTodayeat(R.id.dou);
		eat.searchEdit.setText("豆腐");
		await(() -> Todayeat.foodList.size() == 2 && "豆腐干".equals(Todayeat.foodList.get(1).get("name")));
		PersonalFixture.awaitThreadsEnd("newframeworkprenatal.AllFoodThread", "newframeworkprenatal.SearchThread");
	}

	// ------------------------------------------------------------------ helpers (also used by NutritionRulesTest)

	static final int RED = 0xffe70e16, GREEN = 0xff0a9653;

	/** The food library as the statistics' nutrient label opens it, once its foods are in. */
	static FoodLibrary openLibrary(String nutrient) {
		final FoodLibrary lib = Robolectric.buildActivity(FoodLibrary.class,
				new Intent(app(), FoodLibrary.class).putExtra("nutrientelements", nutrient)).setup().get();
		await(() -> lib.foodListView.getAdapter() != null && !lib.foodList.isEmpty());
		return lib;
	}

	/** The 营养 post screen's tips button opens Iwanttoeat; one category there opens Todayeat with that category's foods. */
	static Todayeat openTodayeat(int category) {
		app().getSharedPreferences("tiezizan", 0).edit().putString("category", "营养").commit();
		Onephone post = Robolectric.buildActivity(Onephone.class).setup().get();
		post.findViewById(R.id.tipssss).performClick();
		Iwanttoeat menu = next(Iwanttoeat.class);
		menu.findViewById(category).performClick();
		final Todayeat eat = next(Todayeat.class);
		await(() -> eat.listView.getAdapter() != null && !Todayeat.foodList.isEmpty());
		return eat;
	}

	/** The next started activity's intent, checked to be for the named class. */
	static Intent started(String cls) {
		Intent i = shadowOf(app()).getNextStartedActivity();
		assertNotNull(i);
		assertTrue(i.getComponent().getClassName(), i.getComponent().getClassName().endsWith("." + cls));
		return i;
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Registers a new user on the server and stores the login the way the login screen does. */
	static long login(String name) {
		String id = ApiClient.postToPath("user", "register", null, "{'userName':'" + name + "','password':'pw'}");
		long uid = Long.parseLong(id.trim());
		app().getSharedPreferences("uerid", 0).edit().putLong("ID", uid).commit();
		app().getSharedPreferences("clientInfo", 0).edit().putBoolean("logOnSuccessFlag", true).putString("name", name).commit();
		return uid;
	}

	/** A nutrition photo post as the posting screen sends it: the photo topic, then its food record for that day. */
	static int post(long uid, String day, String listnum) throws Exception {
		URL url = new URL(ApiClient.baseUrl + "hotmom?user=" + uid + "&method=upmessage&includePic=yesphone&username=u" + uid
				+ "&clsstr=" + URLEncoder.encode("营养", "UTF-8") + "&edittitles=meal" + day + "&texts=lunch&intnum=0");
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "image/jpeg");
		try (OutputStream os = c.getOutputStream()) {
			os.write(jpeg());
		}
		assertEquals(200, c.getResponseCode());
		ArrayList<Integer> ids = ApiClient.parseTopicIds(ApiClient.postToPath("food", "gettopic", null, "{'userid':'" + uid + "'}"));
		int topic = ids.get(ids.size() - 1);
		assertEquals("0", ApiClient.postToPath("food", "getData", null, "{'userid':'" + uid + "','topicid':'" + topic + "','time':'"
				+ day + " 12:00:00','listnum':'" + listnum + "','foodlist':''}"));
		return topic;
	}

	static byte[] jpeg() throws Exception {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** Activity_main opened on the saved nutrition tab (index 3); its MyNutritionStatistics once the records are in. */
	static MyNutritionStatistics openStatistics() {
		app().getSharedPreferences("zy", 0).edit().putInt("tab", 3).commit();
		Activity_main main = Robolectric.buildActivity(Activity_main.class).setup().get();
		final MyNutritionStatistics stats = (MyNutritionStatistics) main.getLocalActivityManager().getCurrentActivity();
		await(() -> stats.listView.getAdapter() != null);
		return stats;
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

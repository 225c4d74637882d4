/*
 * Checks the nutrition screens' rules under Robolectric against the server that StandInServer
 * starts once for the class. The rules covered are per-day sums and range or search filtering, the
 * no-match toast, standards by pregnancy week, repeated food adds, library order and highlight,
 * composition values, empty days, deleting posts and the login redirect. Every test drives real
 * activities by clicks and reads their adapters' rows, using the helpers statically imported from
 * NutritionJobsTest. Users get nanoTime-suffixed names so one test's posts never show up in
 * another's rows. SharedPreferences persist across steps, which is why some tests clear or set
 * them first.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import static com.taltator.hotmomeveryday.newframeworkprenatal.NutritionJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.PersonalFixture;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the nutrition jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NutritionRulesTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	/**
	 * Runs once before any test, so every login and post call below reaches a running server.
	 */
	@BeforeClass
	public static void server() {
		StandInServer.start();
	}

	/**
	 * Moves today back n days and formats it as yyyy-MM-dd, the day form post() stores; daysAgo(0)
	 * is today, and daysAgo(40) lies outside the one-month range used below.
	 */
	static String daysAgo(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * The statistics row at a position holds a nested adapter view whose position 0 carries the
	 * nutrient cells; this reads one of those cells' text.
	 */
	static String cell(MyNutritionStatistics stats, int row, int id) {
		View r = row(stats.listView, row);
		return text(row((AdapterView<?>) r.findViewById(R.id.content), 0), id);
	}

	/** A day's row sums that day's stored records; the time range and the search narrow the days. */
	@Test
	public void sumsPerDayAndRanges() throws Exception {
		long uid = login("sum" + System.nanoTime());
		// One post falls 40 days back and two fall today, so today's row must add both records:
		// calories 1000+500=1500 and protein 40+5=45.
		post(uid, daysAgo(40), "300-1-1-1-1-1-1-1-1-1-1-1-");
		post(uid, daysAgo(0), "1000-40-30-600-10-200-500-1-1-50-10-8-");
		post(uid, daysAgo(0), "500-5-3-60-1-20-50-0.5-0.5-5-1-1-");
		final MyNutritionStatistics stats = openStatistics();
		// There are two rows because rows group by day, not by post.
		assertEquals(2, stats.listView.getAdapter().getCount());
		assertEquals("1500.00kCal", cell(stats, 0, R.id.textone));
		assertEquals("45.00g", cell(stats, 0, R.id.texttwo));
		// Row 1 is the older day, so days are listed newest first.
		assertEquals("300.00kCal", cell(stats, 1, R.id.textone));
		row(stats.listView, 0).findViewById(R.id.time_layout).performClick();
		final MyfoodnutritionToday day = next(MyfoodnutritionToday.class);
		await(() -> day.gridView.getAdapter() != null);
		// The day screen shows the same 1500 sum with one decimal instead of the list's two.
		assertEquals("1500.0", text(row(day.gridView, 0), R.id.textone));

		stats.findViewById(R.id.timeline_click).performClick();
		// The range choice replaces the adapter, so the old one is kept to detect the reload.
		final Adapter old = stats.listView.getAdapter();
		ListView ranges = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.timeline_list);
		// Position 2 of the popup is the one-month range; picking it drops the 40-day-old day and
		// leaves only today's 1500 row.
		View oneMonth = row(ranges, 2);
		assertEquals("一个月前", text(oneMonth, R.id.text_time));
		oneMonth.findViewById(R.id.time_click).performClick();
		await(() -> stats.listView.getAdapter() != old);
		assertEquals(1, stats.listView.getAdapter().getCount());
		assertEquals("1500.00kCal", cell(stats, 0, R.id.textone));

		// The search text matches the edittitles value post() sends ("meal" plus the day), so only
		// the 40-day-old post with 300 kCal is left and its title is shown.
		stats.searchEdit.setText("meal" + daysAgo(40));
		final Adapter ranged = stats.listView.getAdapter();
		stats.findViewById(R.id.search_btn).performClick();
		await(() -> stats.listView.getAdapter() != ranged);
		assertEquals("meal" + daysAgo(40), text(stats.getWindow().getDecorView(), R.id.title));
		assertEquals("300.00kCal", cell(stats, 0, R.id.textone));
		PersonalFixture.awaitThreadsEnd("newframeworkprenatal.TimeRangeLoadThread");
	}

	/** A search with no hit says so: the food library, the statistics and the check-up card. */
	@Test
	public void searchWithoutMatchSaysSo() throws Exception {
		login("none" + System.nanoTime());
		FoodLibrary lib = openLibrary("维生素C");
		// Toasts are reset before each search so an earlier toast cannot satisfy the next await.
		ShadowToast.reset();
		lib.searchEdit.setText("石头");
		await(() -> ShadowToast.showedToast("亲,没有匹配信息哦"));
		MyNutritionStatistics stats = openStatistics();
		ShadowToast.reset();
		stats.searchEdit.setText("石头");
		stats.findViewById(R.id.search_btn).performClick();
		await(() -> ShadowToast.showedToast("亲,没有匹配信息哦"));
		// Tab 1 of the main frame hosts a different screen with its own search box; the hosted
		// activity comes from the local activity manager.
		app().getSharedPreferences("zy", 0).edit().putInt("tab", 1).commit();
		Activity card = Robolectric.buildActivity(Activity_main.class).setup().get().getLocalActivityManager()
				.getCurrentActivity();
		ShadowToast.reset();
		((EditText) card.findViewById(R.id.search_edit)).setText("石头");
		card.findViewById(R.id.search_btn).performClick();
		await(() -> ShadowToast.showedToast("亲,没有匹配信息哦"));
	}

	/** The standards' bands by pregnancy week (prefs configuration/weekint): reference texts and red below the band. */
	@Test
	public void standardsByWeek() throws Exception {
		long uid = login("band" + System.nanoTime());
		// In this record protein is 82, the seventh value is 850 and the tenth is 120.
		post(uid, daysAgo(0), "2000-82-50-600-10-200-850-1-1-120-10-8-");
		MyNutritionStatistics stats = openStatistics();
		View cells = row((AdapterView<?>) row(stats.listView, 0).findViewById(R.id.content), 0);
		// With no week stored, the protein band reads 75-80g and 82 is not red.
		assertEquals("75-80g", text(cells, R.id.texttwelve));
		assertTrue(RED != ((TextView) cells.findViewById(R.id.texttwo)).getCurrentTextColor());
		assertTrue(RED != ((TextView) cells.findViewById(R.id.textseven)).getCurrentTextColor());
		assertTrue(RED != ((TextView) cells.findViewById(R.id.textten)).getCurrentTextColor());
		// At week 20 the protein band moves to 80-85g, so 82 still passes, while the seventh and
		// tenth values (850 and 120) now fall below their bands and turn red.
		app().getSharedPreferences("configuration", 0).edit().putInt("weekint", 20).commit();
		// The row is built again after each preference change so its cells are made with the new
		// week.
		cells = row((AdapterView<?>) row(stats.listView, 0).findViewById(R.id.content), 0);
		assertEquals("80-85g", text(cells, R.id.texttwelve));
		assertEquals("900μg", text(cells, R.id.textthirteen));
		assertTrue(RED != ((TextView) cells.findViewById(R.id.texttwo)).getCurrentTextColor());
		assertEquals(RED, ((TextView) cells.findViewById(R.id.textseven)).getCurrentTextColor());
		assertEquals(RED, ((TextView) cells.findViewById(R.id.textten)).getCurrentTextColor());
		// At week 35 the band is 90-95g, so protein 82 is below it and red.
		app().getSharedPreferences("configuration", 0).edit().putInt("weekint", 35).commit();
		cells = row((AdapterView<?>) row(stats.listView, 0).findViewById(R.id.content), 0);
		assertEquals("90-95g", text(cells, R.id.texttwelve));
		assertEquals(RED, ((TextView) cells.findViewById(R.id.texttwo)).getCurrentTextColor());
		// The week is cleared so later tests see the default bands.
		app().getSharedPreferences("configuration", 0).edit().clear().commit();
	}

	/** Adding the same food again sums its amounts; an amount without a digit counts 0 and a decimal one is rounded. */
	@Test
	public void sameFoodTwice() throws Exception {
		login("twice" + System.nanoTime());
		// Clearing the food preferences makes foodsize start at 0 for this test.
		app().getSharedPreferences("food", 0).edit().clear().commit();
		Todayeat eat = openTodayeat(R.id.shuiguo);
		View apple = row(eat.listView, 0);
		EditText amount = (EditText) apple.findViewById(R.id.num);
		// The amounts add up as 100+50+21 (20.6 rounded)+0 (empty)+0 (no digit) = 171 under a
		// single apple entry.
		for (String a : new String[] { "100", "50", "20.6", "", "." }) {
			amount.setText(a);
			apple.findViewById(R.id.add).performClick();
		}
		assertEquals(1, app().getSharedPreferences("food", 0).getInt("foodsize", 0));
		assertEquals("苹果171", app().getSharedPreferences("food", 0).getString("food0", ""));
		// Apple is 52 kcal per 100 g, so 171*52/100 = 88.92.
		assertEquals(171 * 52 / 100f, app().getSharedPreferences("food", 0).getFloat("calories", 0), 0.01);
		// The tip describes only the last add, the "." amount counted as 0 g.
		assertEquals("0g苹果0.00大卡,含蛋白质0.00g,脂肪0.00g", app().getSharedPreferences("tip", 0).getString("tips", ""));
	}

	/** The library lists foods by the chosen nutrient, highest first; a tap on another nutrient reorders; a later visit highlights its own nutrient. */
	@Test
	public void libraryOrderAndHighlight() throws Exception {
		final FoodLibrary lib = openLibrary("铁");
		assertEquals("黑木耳(干)", lib.foodList.get(0).get("name"));
		// Adjacent iron values are compared as floats, so the whole list must be non-increasing.
		for (int i = 1; i < lib.foodList.size(); i++)
			assertTrue(Float.parseFloat((String) lib.foodList.get(i - 1).get("iron")) >= Float.parseFloat((String) lib.foodList.get(i).get("iron")));
		View header = row((ListView) lib.findViewById(R.id.listview_title), 0);
		// Tapping another nutrient in the header reorders the same screen's list by calories.
		header.findViewById(R.id.calories_btn).performClick();
		await(() -> !lib.foodList.isEmpty() && "核桃(干)".equals(lib.foodList.get(0).get("name")));
		// A fresh library opened on iron highlights iron again, not the calories tap made on the
		// earlier screen.
		FoodLibrary again = openLibrary("铁");
		header = row((ListView) again.findViewById(R.id.listview_title), 0);
		int chosen = again.getResources().getColor(R.color.weifen);
		assertEquals(chosen, ((TextView) header.findViewById(R.id.iron_btn)).getCurrentTextColor());
		assertTrue(chosen != ((TextView) header.findViewById(R.id.calories_btn)).getCurrentTextColor());
	}

	/** Every value of the food goes to the composition table; the ones the catalogue lacks stay empty. */
	@Test
	public void compositionValuesPassedOn() throws Exception {
		FoodLibrary lib = openLibrary("钙");
		Map<String, Object> food = lib.foodList.get(0);
		row(lib.foodListView, 0).performClick();
		Foodcomposition comp = next(Foodcomposition.class);
		ListView table = (ListView) comp.findViewById(R.id.list);
		// Each slot matches a table row from 0 to 15, in the same 16 rows foodComposition counts;
		// a null slot is a row the catalogue has no key for and must show empty.
		String[] keys = { "caneat", "calorie", "protein", "fat", null, "carbohydrates", "vitamin_a", "vitamin_b1", "vitamin_b2",
				"niacin", "vitamin_e", null, "calcium", "iron", "vitamin_c", null };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i] == null ? "" : food.get(keys[i]), text(row(table, i), R.id.num));
	}

	/** A day without records shows no cells and no verdict (not "over the limit"). */
	@Test
	public void emptyDayHasNoVerdict() throws Exception {
		login("empty" + System.nanoTime());
		// A new user with no records opens the day screen directly, with the time extra in the 年月日
		// form the statistics row passes.
		final MyfoodnutritionToday day = Robolectric.buildActivity(MyfoodnutritionToday.class,
				new Intent(app(), MyfoodnutritionToday.class).putExtra("time", "2015年3月9日")).setup().get();
		await(() -> day.gridView.getAdapter() != null);
		assertEquals(0, day.gridView.getAdapter().getCount());
		assertEquals("", day.conclusionText.getText().toString());
		// No face background is set when there is no record to judge.
		assertNull(day.faceView.getBackground());
	}

	/** Long-press → yes deletes the post and reloads; a second delete sends only its own id. */
	@Test
	public void deletePosts() throws Exception {
		long uid = login("del" + System.nanoTime());
		int first = post(uid, daysAgo(0), "100-1-1-1-1-1-1-1-1-1-1-1-");
		final MyNutritionStatistics stats = openStatistics();
		delete(stats, 0);
		// searchText holds the ids sent for deletion, each followed by "-".
		assertEquals(first + "-", stats.searchText);
		assertEquals(1, stats.listView.getAdapter().getCount());
		assertEquals(0, stats.nutritionRecords.size());
		int second = post(uid, daysAgo(0), "100-1-1-1-1-1-1-1-1-1-1-1-");
		// The second post is reloaded by hand, and the wait lasts until its record is in.
		stats.refreshRecords();
		await(() -> stats.nutritionRecords.size() == 1);
		delete(stats, 0);
		// Only the second id is sent, so the first deletion's id does not carry over.
		assertEquals(second + "-", stats.searchText);
		PersonalFixture.awaitThreadsEnd("newframeworkprenatal.DeleteTopicsThread",
				"newframeworkprenatal.NutritionStatisticsLoadThread");
	}

	static void delete(final MyNutritionStatistics stats, int photo) {
		View row = row(stats.listView, 0);
		// A long press on photo `photo` in row 0's photo grid raises the confirm dialog.
		row((AdapterView<?>) row.findViewById(R.id.grid_topic_phone), photo).findViewById(R.id.imageview_tip).performLongClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The reload replaces the adapter, so the current one is kept for the await below.
		final Adapter before = stats.listView.getAdapter();
		dialog.findViewById(R.id.yes).performClick();
		assertTrue(!dialog.isShowing());
		await(() -> stats.listView.getAdapter() != before && stats.imageList.isEmpty());
	}

	/** Not logged in: the nutrition tab opens the login screen, which returns to the main frame. */
	@Test
	public void notLoggedInGoesToLogin() throws Exception {
		// Clearing the stored user ID makes the statistics screen treat the user as logged out.
		app().getSharedPreferences("uerid", 0).edit().clear().commit();
		openStatistics();
		Intent login;
		// Other activities may be started first, so started intents are drained until the login
		// screen's appears.
		do
			login = shadowOf(app()).getNextStartedActivity();
		while (!login.getComponent().getClassName().endsWith(".Loginregister"));
		// The login screen is told to come back to the main frame.
		assertEquals(Activity_main.class, login.getSerializableExtra("sendClass"));
	}
}

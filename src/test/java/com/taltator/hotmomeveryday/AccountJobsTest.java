/*
 * Robolectric tests that drive the account screens end to end. Each test starts StandInServer and
 * creates users through ApiClient calls. It then builds activities, fills their fields, clicks
 * their buttons and checks toasts, the next started activity, the shared preferences and what the
 * server returns. Work done on worker threads is waited for with await, which polls a condition
 * while advancing the main looper and fails after 15 seconds. logInAs writes the preferences a
 * login would leave, so the settings and step-two tests skip the login screen. Setting a wallpaper
 * runs against the in-memory MemoryWallpaper shadow.
 */
package com.taltator.hotmomeveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.WallpaperManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltator.hotmomeveryday.hotmothersaid.CropActivity;
import com.taltator.hotmomeveryday.newframeworkprenatal.Iwanttoeat;
import com.taltator.hotmomeveryday.newframeworkprenatal.Todayeat;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register in two steps, terms, settings, avatar, log out and wallpaper, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * The rule comes from PersonalFixture and applies to every test; the login and register tests
	 * also wait for their named threads through PersonalFixture.awaitThreadsEnd.
	 */
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = PersonalFixture.threadsFromHere();

	Application app;

	@Before
	public void setUp() {
		// Started before any screen is built, since the register and profile helpers call the
		// server directly through ApiClient.
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		// A 15 s deadline from the first check. Each failed check advances the main looper 50 ms
		// of clock time and sleeps 20 ms of real time, so worker threads get time to run and their
		// posted messages are delivered.
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			// Fails with "timed out" only on a check made after the deadline, so a condition that
			// holds at the last poll still passes.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The screen the app starts next, once a worker thread has started it. */
	Intent awaitNext() throws Exception {
		// Peeks first so the wait does not consume the intent; getNextStartedActivity then takes
		// it off the queue.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Checks that the intent targets the expected class before building it, so a wrong
		// navigation fails here with both names shown.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	void awaitToast(int res) throws Exception {
		String want = app.getString(res);
		await(() -> want.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String newName(String prefix) {
		// The nanoTime suffix gives each call a new name, so registering does not run into a name
		// made earlier.
		return prefix + System.nanoTime();
	}

	static int register(String name, String pw) {
		// The register reply is parsed as the new user's numeric id; any other reply fails the
		// test with a NumberFormatException.
		return Integer.parseInt(ApiClient.postToPath("user", "register", null, "{'userName':'" + name + "','password':'" + pw + "'}"));
	}

	Loginregister loginScreenFromTheGate() throws Exception {
		Iwanttoeat eat = Robolectric.buildActivity(Iwanttoeat.class).setup().get();
		// When not logged in, this item leads to the login screen, and the intent carries Todayeat
		// as sendClass, the screen to return to.
		eat.findViewById(R.id.zhushi).performClick();
		Intent login = shadowOf(eat).getNextStartedActivity();
		assertEquals(Todayeat.class, login.getSerializableExtra("sendClass"));
		return open(Loginregister.class, login);
	}

	@Test
	public void logInThroughTheGateReturnsToTheScreenThatAsked() throws Exception {
		String name = newName("ann");
		int id = register(name, "pw1");
		Loginregister login = loginScreenFromTheGate();
		type(login, R.id.log_name_edit, name);
		type(login, R.id.log_psd_edit, "pw1");
		login.findViewById(R.id.login).performClick();

		// After login the app opens the sendClass screen, and stores the id, the name, the success
		// flag and a 1 under zyj/id.
		assertEquals(Todayeat.class.getName(), awaitNext().getComponent().getClassName());
		assertEquals(id, app.getSharedPreferences("uerid", 0).getLong("ID", 0));
		assertEquals(name, app.getSharedPreferences("clientInfo", 0).getString("name", null));
		assertTrue(app.getSharedPreferences("clientInfo", 0).getBoolean("logOnSuccessFlag", false));
		assertEquals(1, app.getSharedPreferences("zyj", 0).getInt("id", 0));
		assertTrue(login.isFinishing());
		// Waits for the login worker thread to end before the test finishes.
		PersonalFixture.awaitThreadsEnd("hotmomeveryday.LoginThread");
	}

	@Test
	public void wrongPasswordUnknownNameAndEmptyFieldsAreRefusedWithTheirMessages() throws Exception {
		String name = newName("bob");
		register(name, "right");
		Loginregister login = loginScreenFromTheGate();
		// Paired by index with messages: wrong password, unknown name, and empty fields, which get
		// the same message as an unknown name.
		String[][] tries = { { name, "wrong" }, { newName("nobody"), "x" }, { "", "" } };
		int[] messages = { R.string.passwordwrong, R.string.usernamewrong, R.string.usernamewrong };
		for (int i = 0; i < tries.length; i++) {
			// Cleared before each try; tries 2 and 3 expect the same text, so a leftover toast
			// would match too early.
			ShadowToast.reset();
			type(login, R.id.log_name_edit, tries[i][0]);
			type(login, R.id.log_psd_edit, tries[i][1]);
			login.findViewById(R.id.login).performClick();
			awaitToast(messages[i]);
		}
		// None of the three tries started a screen or recorded a login.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(app.getSharedPreferences("clientInfo", 0).getBoolean("logOnSuccessFlag", false));
	}

	RigisterActivity registerScreen() {
		Loginregister login = Robolectric.buildActivity(Loginregister.class).setup().get();
		login.findViewById(R.id.nologin).performClick();
		return open(RigisterActivity.class, shadowOf(login).getNextStartedActivity());
	}

	static void fillRegister(RigisterActivity reg, String name, String pw, String again) {
		type(reg, R.id.rigister_name_edit, name);
		type(reg, R.id.rigister_psd_edit, pw);
		type(reg, R.id.rigister_psd_edit_again, again);
		reg.findViewById(R.id.nextrigisterbtn).performClick();
	}

	static void pickDate(int y, int m, int d) {
		// The latest dialog is the date picker the click just opened; idle delivers the chosen
		// date to the screen.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(y, m, d);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Spinner dialogSpinner(AlertDialog dialog, int id) {
		return (Spinner) dialog.findViewById(id);
	}

	static void choose(Spinner spinner, int position) {
		// Advances the looper 100 ms so the selection callback runs and refills the next spinner
		// in the chain.
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Province → city → county in the region dialog, then its OK button. */
	static void pickRegion(int province, int city, int county) {
		// Idles first so the dialog's spinners have their lists before anything is selected.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		choose(dialogSpinner(dialog, R.id.province_spinner), province);
		choose(dialogSpinner(dialog, R.id.city_spinner), city);
		choose(dialogSpinner(dialog, R.id.county_spinner), county);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ArrayList<String> profile(String name, String pw) {
		return ApiClient.parseUserProfiles(
				ApiClient.postToPath("user", "getInfo", null, "{'userName':'" + name + "','password':'" + pw + "','roleId':'1'}"));
	}

	@Test
	public void registerThenStepTwoThenSettings() throws Exception {
		String name = newName("cat");
		RigisterActivity reg = registerScreen();
		fillRegister(reg, name, "pw2", "pw2");
		RigisterNextActivity next = open(RigisterNextActivity.class, awaitNext());
		// Registration alone sets the login flag, before step two is filled in.
		assertTrue(app.getSharedPreferences("clientInfo", 0).getBoolean("logOnSuccessFlag", false));
		// Step two opens with the nickname prefilled with the account name.
		assertEquals(name, text(next, R.id.rigister_nickname_edit));

		type(next, R.id.rigister_nickname_edit, "小猫妈妈");
		next.findViewById(R.id.woman).performClick();
		next.findViewById(R.id.rigisterBirButton).performClick();
		// DatePicker months are 0-based: month 4 shows as 5 in "2027-5-20".
		pickDate(2027, 4, 20);
		assertEquals("2027-5-20", text(next, R.id.rigisterBirButton));
		next.findViewById(R.id.address).performClick();
		// Each index is a position in a spinner after the previous choice has refilled it.
		pickRegion(2, 1, 0); // 河北 唐山 路南区
		assertEquals("河北-唐山-路南区", text(next, R.id.address));
		next.findViewById(R.id.rigisterbtn).performClick();

		Personshezhi settings = open(Personshezhi.class, awaitNext());
		// The settings screen loads the profile in the background, so the nickname is awaited
		// rather than read at once.
		await(() -> text(settings, R.id.titlenickname).equals("小猫妈妈"));
		assertEquals(name, text(settings, R.id.titleaccount));
		assertEquals("河北-唐山-路南区", text(settings, R.id.titleregion));
		assertEquals("女", ((Spinner) settings.findViewById(R.id.sex)).getSelectedItem());
		// Position 8 of the parsed profile holds the birth date, read straight from the server.
		assertEquals("2027-5-20", profile(name, "pw2").get(8));
		PersonalFixture.awaitThreadsEnd("hotmomeveryday.RegisterThread");
	}

	@Test
	public void stepTwoSavesANicknameWithAnApostrophe() throws Exception {
		logInAs(newName("ann"), "pw");
		RigisterNextActivity next = Robolectric.buildActivity(RigisterNextActivity.class).setup().get();
		// Checks that a quote in the nickname survives the save and comes back unchanged.
		type(next, R.id.rigister_nickname_edit, "Ann's mom");
		next.findViewById(R.id.rigisterBirButton).performClick();
		pickDate(2027, 4, 20);
		next.findViewById(R.id.address).performClick();
		pickRegion(2, 1, 0);
		next.findViewById(R.id.rigisterbtn).performClick();
		Personshezhi settings = open(Personshezhi.class, awaitNext());
		await(() -> text(settings, R.id.titlenickname).equals("Ann's mom"));
	}

	@Test
	public void registerRules_takenNameEmptyFieldAndMismatch() throws Exception {
		String taken = newName("dan");
		register(taken, "pw");
		RigisterActivity reg = registerScreen();
		fillRegister(reg, taken, "pw", "pw");
		// The taken name is refused by the server, so its toast is awaited; the next two cases are
		// read at once because the screen refuses them before any request.
		awaitToast(R.string.exist);
		fillRegister(reg, newName("eve"), "", "");
		assertEquals(app.getString(R.string.noempty), ShadowToast.getTextOfLatestToast());
		fillRegister(reg, newName("eve"), "a", "b");
		assertEquals(app.getString(R.string.psdnofit), ShadowToast.getTextOfLatestToast());
		// None of the three tries opened step two.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void termsOpenFromTheRegisterScreen() {
		RigisterActivity reg = registerScreen();
		reg.findViewById(R.id.explain).performClick();
		CopyRightActivity terms = open(CopyRightActivity.class, shadowOf(reg).getNextStartedActivity());
		assertEquals(app.getString(R.string.mianze), text(terms, R.id.mianze));
	}

	@Test
	public void stepTwoRefusesThePlaceholders() throws Exception {
		logInAs(newName("fay"), "pw");
		RigisterNextActivity next = Robolectric.buildActivity(RigisterNextActivity.class).setup().get();
		type(next, R.id.rigister_nickname_edit, "nick");
		next.findViewById(R.id.rigisterbtn).performClick();
		// With only the nickname set, the birth date and region are still unfilled and the save is
		// refused.
		assertEquals("亲，信息填写不全哦", ShadowToast.getTextOfLatestToast());
		next.findViewById(R.id.rigisterBirButton).performClick();
		pickDate(2027, 0, 1);
		next.findViewById(R.id.rigisterbtn).performClick();
		// A date alone is still not enough, so a second toast is shown.
		assertEquals(2, ShadowToast.shownToastCount());
		// Advances 300 ms so that a delayed navigation would have been posted before checking that
		// none was.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void regionChainFillsCitiesAndCountiesFromTheProvince() {
		RigisterNextActivity next = Robolectric.buildActivity(RigisterNextActivity.class).setup().get();
		next.findViewById(R.id.address).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Spinner provinces = dialogSpinner(dialog, R.id.province_spinner);
		// 34 provinces; choosing one refills the cities, and choosing a city refills the counties.
		assertEquals(34, provinces.getCount());
		choose(provinces, 27); // 甘肃
		Spinner cities = dialogSpinner(dialog, R.id.city_spinner);
		assertEquals(14, cities.getCount());
		assertEquals("兰州", cities.getItemAtPosition(0));
		choose(cities, 1); // 嘉峪关
		assertEquals("嘉峪关市", dialogSpinner(dialog, R.id.county_spinner).getItemAtPosition(0));
		// Switching the province refills the cities and, through the new first city, the counties
		// too.
		choose(provinces, 32); // 香港
		assertEquals("香港", cities.getItemAtPosition(0));
		assertEquals(18, dialogSpinner(dialog, R.id.county_spinner).getCount());
	}

	/** What a login leaves in the preferences; the user is registered first. */
	int logInAs(String name, String pw) {
		int id = register(name, pw);
		// The same keys the login test checked: uerid/ID, plus clientInfo's name, psd and success
		// flag; commit writes them before the next screen reads them.
		app.getSharedPreferences("uerid", 0).edit().putLong("ID", id).commit();
		app.getSharedPreferences("clientInfo", 0).edit().putString("name", name).putString("psd", pw)
				.putBoolean("logOnSuccessFlag", true).commit();
		return id;
	}

	Personshezhi openSettings() throws Exception {
		Personshezhi settings = Robolectric.buildActivity(Personshezhi.class).setup().get();
		// The account field fills once the profile request returns, so an empty field means it is
		// still loading.
		await(() -> text(settings, R.id.titleaccount).length() > 0);
		return settings;
	}

	@Test
	public void settingsEditsAreSavedAndComeBackFromTheServer() throws Exception {
		String name = newName("gus");
		logInAs(name, "pw");
		Personshezhi settings = openSettings();
		assertEquals(name, text(settings, R.id.titlenickname));

		settings.findViewById(R.id.rela_nickname).performClick();
		AlertDialog nick = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) nick.findViewById(R.id.commetText)).setText("新'昵称");
		nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Position 1 of the sex spinner is read back later as 女 and stored as psex 1.
		choose((Spinner) settings.findViewById(R.id.sex), 1);
		settings.findViewById(R.id.rela_region).performClick();
		pickRegion(31, 0, 1); // 台湾 台湾 新北市
		settings.findViewById(R.id.rela_due_date).performClick();
		pickDate(2027, 2, 9);
		settings.findViewById(R.id.complete).performClick();
		// The toast confirms only the request; the fresh settings screen below checks that the
		// server kept every field.
		awaitToast(R.string.changewin);

		Personshezhi again = openSettings();
		assertEquals("新'昵称", text(again, R.id.titlenickname));
		assertEquals("台湾-台湾-新北市", text(again, R.id.titleregion));
		// Month 2 was picked and "3" is shown, since picker months are 0-based.
		assertEquals("2027-3-9", text(again, R.id.title_due_date));
		assertEquals("女", ((Spinner) again.findViewById(R.id.sex)).getSelectedItem());
		assertEquals(1, app.getSharedPreferences("clientInfo", 0).getInt("psex", -1));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedUploadedAndShownAfterReload() throws Exception {
		logInAs(newName("hal"), "pw");
		Personshezhi settings = openSettings();
		settings.findViewById(R.id.rela_userphone).performClick();
		GridView sources = (GridView) settings.phonePopup.getContentView().findViewById(R.id.phoneView);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The item view is made through the adapter and clicked directly.
		sources.getAdapter().getView(1, null, sources).performClick(); // 从相册选择
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// A 300×300 red JPEG written to the cache folder is returned as the gallery result.
		File photo = new File(app.getCacheDir(), "gallery.jpg");
		Bitmap red = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(photo);
		red.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		CropActivity crop = open(CropActivity.class, shadowOf(settings).getNextStartedActivity());
		crop.findViewById(R.id.sure).performClick();
		// The crop screen returns to settings with the cropped picture as bytes under "bitmap".
		Intent back = shadowOf(crop).getNextStartedActivity();
		assertNotNull(back.getByteArrayExtra("bitmap"));
		Personshezhi withPhoto = open(Personshezhi.class, back);
		await(() -> text(withPhoto, R.id.titleaccount).length() > 0);
		withPhoto.findViewById(R.id.complete).performClick();
		awaitToast(R.string.changewin);
		// the profile is saved first, then the picture is uploaded and the screen reloads (message 3)
		await(() -> String.valueOf(withPhoto.nicknameText).contains("/images/"));

		Personshezhi again = openSettings();
		// the profile names the uploaded picture, and that picture is what the avatar shows
		await(() -> String.valueOf(again.nicknameText).contains("/images/")
				&& again.avatarView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) again.avatarView.getDrawable()).getBitmap() == again.scaledBitmap);
	}

	@Test
	public void logOutClearsTheLoginAndTheTabsAskForItAgain() throws Exception {
		logInAs(newName("ivy"), "pw");
		Personshezhi settings = openSettings();
		settings.findViewById(R.id.rela_nologin).performClick();
		ExitActivity exit = open(ExitActivity.class, shadowOf(settings).getNextStartedActivity());
		assertEquals(app.getString(R.string.cancletrue), text(exit, R.id.exitAtten));
		exit.findViewById(R.id.exitBtn0).performClick();
		// Logout resets ID to 0 and the flag to false; the defaults -1 and true make a missing key
		// fail the check.
		assertEquals(0, app.getSharedPreferences("uerid", 0).getLong("ID", -1));
		assertFalse(app.getSharedPreferences("clientInfo", 0).getBoolean("logOnSuccessFlag", true));

		// The main screen opens the tab stored under zy/tab; while logged out, that tab's activity
		// asks for login.
		app.getSharedPreferences("zy", 0).edit().putInt("tab", 4).commit();
		Activity_main main = open(Activity_main.class, shadowOf(exit).getNextStartedActivity());
		// The tab's embedded activity, taken from the LocalActivityManager, is the one that starts
		// the login screen.
		Intent ask = shadowOf(main.getLocalActivityManager().getCurrentActivity()).getNextStartedActivity();
		assertEquals(Loginregister.class.getName(), ask.getComponent().getClassName());
	}

	/** Robolectric's own WallpaperManager shadow needs an SDK 36 class; this one keeps the wallpaper in memory. */
	@Implements(WallpaperManager.class)
	public static class MemoryWallpaper {
		/**
		 * Static, so the test reads what setBitmap stored without an instance of the shadow.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected Drawable getDrawable() {
			// Returns a light-grey colour as the current wallpaper instead of reading a real one.
			return new ColorDrawable(Color.LTGRAY);
		}

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			wallpaper = bitmap;
		}
	}

	@Test
	@Config(shadows = MemoryWallpaper.class)
	public void wallpaperScreenStartsFromSettings() throws Exception {
		logInAs(newName("joy"), "pw");
		Personshezhi settings = openSettings();
		settings.findViewById(R.id.background).performClick();
		Backgroundlist wallpaper = open(Backgroundlist.class, shadowOf(settings).getNextStartedActivity());
		wallpaper.findViewById(R.id.choose).performClick();
		wallpaper.findViewById(R.id.set).performClick();
		// Choosing a picture and then setting it passes a bitmap to setBitmap and closes the
		// wallpaper screen.
		assertNotNull(MemoryWallpaper.wallpaper);
		assertTrue(wallpaper.isFinishing());
	}
}

/*
 * Robolectric tests of PersonalHomePage, another user's profile, opened with the username, phone
 * and userid extras in the same way the avatar listeners open it. setUp starts the server, pauses
 * frames, registers me and her and logs in as me, so each test views her profile as me. Each test
 * seeds posts, likes, comments and follows through PersonalFixture and ApiClient before open
 * builds the page. open waits until the photo grid has an adapter, and only then are the counters
 * read from their TextViews. The buttons are then clicked to check the screens they start.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import static com.taltator.hotmomeveryday.PersonalFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Myfabuhot;
import com.taltator.hotmomeveryday.Myhuifuhot;
import com.taltator.hotmomeveryday.PersonalFixture.U;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's profile, opened as the avatar listeners open it (extras username, phone, userid). */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageTest {
	@org.junit.Rule
	public final org.junit.rules.TestRule threads = threadsFromHere();

	/**
	 * me is the logged-in viewer and her is the profile owner; both are registered again for each
	 * test.
	 */
	U me, her;

	@Before
	public void setUp() {
		StandInServer.start();
		pauseFrames();
		me = register("me");
		her = register("her");
		logIn(me);
	}

	/**
	 * The phone extra is empty; the page is found by userid and username.
	 */
	private PersonalHomePage open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePage.class)
				.putExtra("username", her.name).putExtra("phone", "").putExtra("userid", her.id);
		final PersonalHomePage page = Robolectric.buildActivity(PersonalHomePage.class, intent).setup().get();
		await(() -> page.photoGrid.getAdapter() != null);
		return page;
	}

	static String text(PersonalHomePage p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void profileShowsCountsAndFollowChangesIt() throws Exception {
		// Of her two posts only the first has a picture, so num_phone counts 2 while the photo
		// grid shows 1.
		int photo = post(her, "时尚", "with picture", true);
		post(her, "健康", "plain", false);
		like(me, photo);
		comment(her, photo, "mine too");
		// Sets her address on the server so that user_address reads 北京.
		ApiClient.postToPath("user", "update", null, "{'userId':'" + her.id + "','userAddress':'北京'}");
		// She follows me, so her num_focus_on is 1 while num_fans stays 0 until me follows her.
		follow(her, me);
		final PersonalHomePage page = open();
		assertEquals(her.name, text(page, R.id.user_name));
		assertEquals("北京", text(page, R.id.user_address));
		assertEquals("1", text(page, R.id.num_focus_on));
		assertEquals(R.drawable.fashionistas2, shadowOf(page.fashionistasImage.getBackground()).getCreatedFromResId());
		// me's one like on her photo gives 被赞1次.
		assertEquals("被赞1次", text(page, R.id.be_praised));
		assertEquals("2", text(page, R.id.num_phone));
		// Her one comment makes num_replay 1.
		assertEquals("1", text(page, R.id.num_replay));
		assertEquals("0", text(page, R.id.num_fans));
		assertEquals("加关注", ((Button) page.findViewById(R.id.focus_on)).getText().toString());
		assertEquals(1, page.photoGrid.getAdapter().getCount());

		// Following her turns the button into 已关注, raises num_fans to 1 and is recorded on the
		// server as me following her.
		page.findViewById(R.id.focus_on).performClick();
		await(() -> "1".equals(text(page, R.id.num_fans)));
		assertEquals("已关注", ((Button) page.findViewById(R.id.focus_on)).getText().toString());
		assertTrue(followedBy(me).contains(her.id));

		// Binding grid cell 0 and tapping its image starts Discuss with the photo topic's id.
		page.photoGrid.getAdapter().getView(0, null, page.photoGrid).findViewById(R.id.imageview_tip).performClick();
		Intent topic = nextIntent();
		assertEquals(Discuss.class.getName(), topic.getComponent().getClassName());
		assertEquals(photo, topic.getIntExtra("topicid", 0));
		// Waits for the follow request's thread before the test ends.
		awaitThreadsEnd("hotmothersaid.FollowUserThread");
	}

	/** Her posts and replies open as "his" lists of her rows, whatever the login user's own lists hold. */
	@Test
	public void herPostsAndRepliesAreHers() throws Exception {
		post(her, "时尚", "hers", false);
		// me's own post and question are there so that the lists must be filtered by her id and
		// not by the login user's.
		post(me, "时尚", "mine", false);
		int t = post(me, "营养", "asked", false);
		comment(her, t, "answer");
		PersonalHomePage page = open();

		page.findViewById(R.id.num_phone).performClick();
		final Myfabuhot posts = next(Myfabuhot.class);
		await(() -> count(posts.listView) == 1);
		// Opened for another user, the list title reads 他的发布 rather than the login user's own
		// title.
		assertEquals("他的发布", ((TextView) posts.findViewById(R.id.title)).getText().toString());
		assertEquals(her.name, ((TextView) row(posts.listView, 0).findViewById(R.id.username)).getText().toString());

		page.findViewById(R.id.replay_btn).performClick();
		final Myhuifuhot replies = next(Myhuifuhot.class);
		await(() -> count(replies.listView) == 1);
		assertEquals("他的回复", ((TextView) replies.findViewById(R.id.title)).getText().toString());
		// Her reply is to a topic me posted, and the row shows that topic's poster, me.
		assertEquals(me.name, ((TextView) row(replies.listView, 0).findViewById(R.id.username)).getText().toString());
	}
}

/*
 * Checks two helpers under Robolectric, each test on its own fresh Activity. The first follows one
 * emoji from FaceAdapter's grid through AppUtils.removeBrackets, AppUtils.formatImageTags and
 * Html.fromHtml, whose ImageGetter turns names into pictures with AppUtils.getDrawableId. The
 * second shows a LoadingDialog, finds it through ShadowDialog and hides it.
 */
package com.taltator.hotmomeveryday.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.FaceAdapter;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.util.AppUtils;

/**
 * The emoji grid of the comment screens and the way a comment's emoji come back as pictures;
 * the loading dialog the screens show while they talk to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseEmojiAndLoadingTest {

	@Test
	public void aPickedEmojiIsShownAsItsPictureInTheComment() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FaceAdapter adapter = new FaceAdapter(activity);
		GridView grid = new GridView(activity);
		assertEquals(103, adapter.getCount());
		// The tag of cell 12 is used as the emoji's text, so the test does not write out that
		// text's form itself.
		String tag = adapter.getView(12, null, grid).getTag().toString();
		assertEquals(R.drawable.f12, adapter.getItemId(12));

		// typed text keeps the emoji but loses angle brackets
		String comment = AppUtils.removeBrackets("<b>hi" + tag + "</b>[f999]");
		assertEquals("bhi" + tag + "/b[f999]", comment);

		// A one-element array lets the anonymous ImageGetter record the source it was asked for,
		// since a local variable cannot be assigned from inside it.
		final String[] asked = new String[1];
		Spanned shown = Html.fromHtml(AppUtils.formatImageTags(comment), new Html.ImageGetter() {
			public Drawable getDrawable(String source) {
				asked[0] = source;
				Drawable d = activity.getResources().getDrawable(AppUtils.getDrawableId(source));
				// ImageSpan draws the drawable at its bounds, so a drawable without bounds set
				// would take no space.
				d.setBounds(0, 0, 30, 30);
				return d;
			}
		}, null);
		ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
		// Exactly one span: the known emoji becomes a picture, while [f999] yields none and stays
		// as text.
		assertEquals(1, spans.length);
		assertEquals("f12", asked[0]);
		assertTrue("an unknown emoji stays text", shown.toString().endsWith("[f999]"));
	}

	@Test
	public void loadingDialogShowsTheAnimationAndHides() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog loading = new LoadingDialog(activity);

		loading.showLoading();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		assertTrue(shown.findViewById(R.id.dialog).getBackground() instanceof AnimationDrawable);
		shown.onWindowFocusChanged(true);

		loading.hideLoading();
		assertFalse(shown.isShowing());
	}
}

/*
 * On a tap in the face grid, inserts the tapped view's tag text at the cursor of the Discuss
 * comment box, drawn as the drawable whose resource id the face adapter returns for that position.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.taltator.hotmomeveryday.util.LogUtils;

class DiscussEmojiClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SpannableString spannableString = new SpannableString(arg1.getTag().toString());
		Drawable drawable = discuss.getResources().getDrawable((int) discuss.faceAdapter.getItemId(arg2));
		// The bounds are a fixed 35 by 35 pixels, not scaled for screen density, and the span is
		// drawn at this size.
		drawable.setBounds(0, 0, 35, 35);
		ImageSpan imageSpan = new ImageSpan(drawable,
				ImageSpan.ALIGN_BOTTOM);
		// The span covers the whole tag text, so that text stays in the editable's string while
		// only the picture shows.
		spannableString.setSpan(imageSpan, 0, arg1.getTag().toString()
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		discuss.commentEdit.getText().insert(
				discuss.commentEdit.getSelectionStart(), spannableString);
		LogUtils.logError(discuss.commentEdit.getText().toString());
	}
	final Discuss discuss;

	DiscussEmojiClickListener(Discuss discuss) {
		this.discuss = discuss;
	}
}

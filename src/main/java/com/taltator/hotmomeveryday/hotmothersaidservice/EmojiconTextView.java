/*
 * A TextView that logs every text it receives and wraps it in a SpannableStringBuilder before
 * passing it on. It also stores an emoji size, which defaults to the text size when the view is
 * built without attributes.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.taltator.hotmomeveryday.util.LogUtils;

public class EmojiconTextView extends TextView {
	private int emojiconSize;

	public EmojiconTextView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
		if (attrs == null) {
			emojiconSize = (int) getTextSize();
		}
		// Setting the current text again sends it through the overridden setText, so text set
		// during the superclass constructor is also logged and wrapped.
		setText(getText());
	}

	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		LogUtils.logError(""+text);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		super.setText(builder, type);

	}
}

/*
 * Draws a crop guide over its own area: a square frame as wide as the view and centred vertically.
 * Translucent white bands cover the areas above and below the frame. A 5-pixel blue strip ends at
 * the frame's top edge, and another ends at its bottom edge.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taltator.hotmomeveryday.R;

public class ClipView extends View {
	public ClipView(Context context) {
		super(context);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();
		int frameWidth = width;
		// Height equals width, so the clear region is square. Example: a 720x1280 view leaves a
		// clear square from y=280 to y=1000.
		int frameHeight = width;

		Paint paint = new Paint();
		// White at alpha 170 of 255.
		paint.setColor(0xaaffffff);
		canvas.drawRect(0, 0, frameWidth, (height - frameHeight) / 2, paint);
		canvas.drawRect(0, (height + frameHeight) / 2, frameWidth, height, paint);
	
		paint.setColor(getResources().getColor(R.color.blue));
		canvas.drawRect(0, (height - frameHeight) / 2 - 5, frameWidth, (height - frameHeight) / 2, paint);
		canvas.drawRect(0, (height + frameHeight) / 2 - 5, frameWidth, (height + frameHeight) / 2, paint);
	
	}
}

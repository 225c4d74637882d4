/*
 * Pans and pinch-zooms the Bigview image by changing its matrix from touch events. A saved matrix
 * and start point let each move apply its offset or scale from where the gesture began.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {
	final Bigview bigView;
	public boolean onTouch(View v, MotionEvent event) {
		// Masking with 255 drops the pointer index: 0 is down, 1 up, 2 move, 5 a second pointer
		// down and 6 a pointer up.
		switch (event.getAction() & 255) {
			case 0:
				bigView.savedMatrix.set(bigView.matrix);
				bigView.startPoint.set(event.getX(), event.getY());
				bigView.touchMode = 1;
				break;
			case 1:
			case 6:
				bigView.touchMode = 0;
				break;
			case 2:
				if (bigView.touchMode == 1) {
					bigView.matrix.set(bigView.savedMatrix);
					bigView.matrix.postTranslate(event.getX() - bigView.startPoint.x, event.getY() - bigView.startPoint.y);
				} else if (bigView.touchMode == 2) {
					float newDist = bigView.spacing(event);
					if (newDist > 10.0F) {
						bigView.matrix.set(bigView.savedMatrix);
						// The scale is relative to the spacing when the second finger landed: a
						// spacing of 100 that grows to 150 gives 1.5 about the mid point.
						float scale = newDist / bigView.oldDist;
						bigView.matrix.postScale(scale, scale, bigView.midPoint.x, bigView.midPoint.y);
					}
				}
				break;
			case 5:
				bigView.oldDist = bigView.spacing(event);
				if (bigView.spacing(event) > 10.0F) {
					bigView.savedMatrix.set(bigView.matrix);
					bigView.midPoint(bigView.midPoint, event);
					bigView.touchMode = 2;
				}
		}

		bigView.imageView.setImageMatrix(bigView.matrix);
		return true;
	}

	ZoomTouchListener(final Bigview bigView) {
		super();
		this.bigView = bigView;
	}
}

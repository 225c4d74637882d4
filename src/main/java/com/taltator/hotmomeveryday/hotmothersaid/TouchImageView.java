/*
 * ImageView that moves the image with one finger and scales and rotates it about the fingers'
 * midpoint with two, by setting the image matrix on every touch event. A gesture saves the current
 * image matrix along with the start point or the finger distance and angle. Each move rebuilds the
 * matrix from that saved copy, so moves do not add up across events.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	
	private static final int DRAG_MODE = 1, ZOOM_MODE = 2;
	private Matrix matrix = new Matrix(); 
	private Matrix savedMatrix = new Matrix();
	private PointF midPoint; 
	private PointF startPoint = new PointF();
	/**
	 * 0 when no gesture is active, otherwise DRAG_MODE or ZOOM_MODE.
	 */
	private int mode = 0;
	private float oldDist = 0.0F; 
	float oldAngle = 0.0F;

	public TouchImageView(Context context) {
		super(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// Masking drops the pointer index bits, so 0, 1, 2, 5 and 6 are MotionEvent's down, up,
		// move, pointer-down and pointer-up.
		switch (paramMotionEvent.getAction() & MotionEvent.ACTION_MASK) {
		default:
			break;

		// first finger down: start dragging
		case 0:
            this.mode = DRAG_MODE;
            this.savedMatrix.set(getImageMatrix());
            this.startPoint.set(paramMotionEvent.getX(), paramMotionEvent.getY());
			break;
		case 1:
			this.mode = 0;
			break;
		case 2:
			if (this.mode == DRAG_MODE) {
				// The offset is measured from where the finger went down: moving from (100,100) to
				// (130,90) translates the saved matrix by (30,-10).
				float f3 = paramMotionEvent.getX() - this.startPoint.x;
				float f4 = paramMotionEvent.getY() - this.startPoint.y;
				this.matrix.set(this.savedMatrix);
				this.matrix.postTranslate(f3, f4);
			} else {
				if (this.mode == ZOOM_MODE) {
					float f1 = distanceBetween(paramMotionEvent);
					float f2 = angleBetween(paramMotionEvent) - this.oldAngle;
					// A move with the fingers 10 px apart or closer leaves the matrix as it was.
					if (f1 <= 10.0F)
						break;
					
					// Scale is the current distance over the starting distance: fingers 200 px
					// apart after starting 100 px apart give 2x.
					float f5 = f1 / this.oldDist;
					this.matrix.set(this.savedMatrix);
					this.matrix.postScale(f5, f5, this.midPoint.x, this.midPoint.y);
					this.matrix.postRotate(f2, this.midPoint.x, this.midPoint.y);
					break;
				}
			}
			break;
		// second finger down more than 10 px from the first: start zooming and rotating
		case 5:
			oldAngle = angleBetween(paramMotionEvent);
			this.oldDist = distanceBetween(paramMotionEvent);
			if (this.oldDist > 10.0F) {
				this.mode = ZOOM_MODE;
				this.midPoint = computeMidPoint(paramMotionEvent);
				this.savedMatrix.set(getImageMatrix());
			}
			break;
		// Lifting one of two fingers ends the gesture; the finger left down does not resume
		// dragging.
		case 6:
            this.mode = 0;
		}
		setImageMatrix(this.matrix);
		return true;
	}

	@SuppressWarnings("deprecation")
	private float angleBetween(MotionEvent paramMotionEvent) {
        double d1 = paramMotionEvent.getX(0) - paramMotionEvent.getX(1);
		double d2 = paramMotionEvent.getY(0) - paramMotionEvent.getY(1);
		// atan2 of the y and x gaps gives the angle of the line between the first two pointers, in
		// degrees from -180 to 180.
		return (float) Math.toDegrees(Math.atan2(d2, d1));
	}

	@SuppressWarnings("deprecation")
	private static float distanceBetween(MotionEvent paramMotionEvent) {
        float f1 = paramMotionEvent.getX(1) - paramMotionEvent.getX(0);
        float f2 = paramMotionEvent.getY(1) - paramMotionEvent.getY(0);
		// Straight-line distance: pointers at (0,0) and (30,40) are 50 px apart.
		return (float) Math.sqrt(f1 * f1 + f2 * f2);
	}

	@SuppressWarnings("deprecation")
	private static PointF computeMidPoint(MotionEvent paramMotionEvent) {
        float f3 = paramMotionEvent.getX(1) + paramMotionEvent.getX(0);
        float f4 = paramMotionEvent.getY(1) + paramMotionEvent.getY(0);
		return new PointF(f3 / 2.0F, f4 / 2.0F);
	}
}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.taltator.hotmomeveryday.R;

/**
 * Sliding drawer: a handle (child R.id.panelHandle) and a content (child R.id.panelContent) that
 * slides out from the side given by the position attribute (0 top, 1 bottom, 2 left, 3 right).
 * Dragging or tapping the handle opens or closes it; the listener hears the result.
 */
public class Panel extends LinearLayout {

	public interface PanelListener {
		void onPanelOpened(Panel panel);

		void onPanelClosed(Panel panel);
	}

	enum State {
		ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING
	}

	static final int TOP = 0;
	static final int LEFT = 2;

	State state;
	/** True while the slide in progress ends with the content hidden. */
	boolean wasOpen;
	View handle;
	View content;
	float flingVelocity;
	int position;
	int orientation;
	int contentHeight;
	int contentWidth;
	float offsetX;
	float offsetY;
	/** linearFlying: a fling runs at constant speed. */
	boolean animationEnabled;
	int animationDuration;
	private Drawable openedHandle;
	private Drawable closedHandle;
	Interpolator interpolator;
	private PanelListener panelListener;
	final PanelAnimationListener animationListener = new PanelAnimationListener(this);
	final PanelSlideRunnable animationRunner = new PanelSlideRunnable(this);
	final PanelGestureListener gestureHandler = new PanelGestureListener(this);
	final GestureDetector gestureDetector;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fiveAttrIdsB);
		animationDuration = a.getInteger(R.styleable.Panel_animationDuration, 750);
		position = a.getInteger(R.styleable.Panel_position, 1);
		animationEnabled = a.getBoolean(R.styleable.Panel_linearFlying, false);
		openedHandle = a.getDrawable(R.styleable.Panel_openedHandle);
		closedHandle = a.getDrawable(R.styleable.Panel_closedHandle);
		a.recycle();
		orientation = (position == TOP || position == 1) ? VERTICAL : HORIZONTAL;
		setOrientation(orientation);
		state = State.READY;
		gestureDetector = new GestureDetector(context, gestureHandler);
		gestureDetector.setIsLongpressEnabled(false);
		setBaselineAligned(false);
	}

	public void setPanelListener(PanelListener panelListener) {
		this.panelListener = panelListener;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * Opens or closes the panel, sliding when animate is set. Does nothing while a slide runs or
	 * when the panel already is so.
	 */
	public boolean setOpen(boolean open, boolean animate) {
		if (state == State.READY && isOpen() ^ open) {
			wasOpen = !open;
			if (animate) {
				state = State.ABOUT_TO_ANIMATE;
				if (!wasOpen) {
					content.setVisibility(VISIBLE);
				}
				post(animationRunner);
			} else {
				content.setVisibility(open ? VISIBLE : GONE);
				updateHandleDrawable();
			}
			return true;
		}
		return false;
	}

	public boolean isOpen() {
		return content.getVisibility() == VISIBLE;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(R.id.panelHandle);
		content = findViewById(R.id.panelContent);
		handle.setOnTouchListener(new PanelTouchListener(this));
		handle.setClickable(true);
		// the content goes on the side the panel opens from
		removeView(handle);
		removeView(content);
		if (position == TOP || position == LEFT) {
			addView(content);
			addView(handle);
		} else {
			addView(handle);
			addView(content);
		}
		if (closedHandle != null) {
			handle.setBackgroundDrawable(closedHandle);
		}
		content.setClickable(true);
		content.setVisibility(GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		contentWidth = content.getWidth();
		contentHeight = content.getHeight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// before an opening slide starts, the content is drawn where it slides in from
		if (state == State.ABOUT_TO_ANIMATE && !wasOpen) {
			int delta = orientation == VERTICAL ? contentHeight : contentWidth;
			if (position == LEFT || position == TOP) {
				delta = -delta;
			}
			if (orientation == VERTICAL) {
				canvas.translate(0, delta);
			} else {
				canvas.translate(delta, 0);
			}
		}
		if (state == State.TRACKING || state == State.FLYING) {
			canvas.translate(offsetX, offsetY);
		}
		super.dispatchDraw(canvas);
	}

	/** Starts a change from READY: the content is made visible first when it is to open. */
	boolean initChange() {
		if (state != State.READY) {
			return false;
		}
		state = State.ABOUT_TO_ANIMATE;
		wasOpen = content.getVisibility() == VISIBLE;
		if (!wasOpen) {
			content.setVisibility(VISIBLE);
		}
		return true;
	}

	/** After a change: the handle shows the drawable of the new state and the listener hears it. */
	void updateHandleDrawable() {
		if (wasOpen && closedHandle != null) {
			handle.setBackgroundDrawable(closedHandle);
		} else if (!wasOpen && openedHandle != null) {
			handle.setBackgroundDrawable(openedHandle);
		}
		if (panelListener != null) {
			if (wasOpen) {
				panelListener.onPanelClosed(this);
			} else {
				panelListener.onPanelOpened(this);
			}
		}
	}
}

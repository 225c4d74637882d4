/*
 * Extends a list with a header and an optional footer whose sizes follow vertical drags.
 * onTouchEvent measures each move's raw-Y delta. At the top of the list it grows the header
 * content's height, and at the bottom it grows the footer content's bottom margin, both by delta /
 * 1.8. On release, a header taller than its 60 dp height starts a refresh and is held at that
 * height, while a shorter one closes if no refresh is running. A footer pulled past 50 px starts a
 * load-more. The refreshing and loadingMore flags stay set until stopRefresh or stopLoadMore, and
 * each scroll also reports another list's position to a listener.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.OnPositionChangeListener;

/**
 * A ListView with pull-down-to-refresh and, once enabled, pull-up (or tap the footer) to load
 * more. The listener's onRefresh / onLoadMore run when the user asks; the screen calls
 * stopRefresh / stopLoadMore when the data has come.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Pulled distance is divided by this, so the header follows the finger more slowly. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Pulling up this far (px) past the last item starts loading more. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 means no gesture is in progress; it is reset on release so the next gesture's first event
	 * sets it afresh.
	 */
	private float lastY = -1;
	private XListViewListener listViewListener;
	private OnPositionChangeListener positionChangeListener;
	/**
	 * onScroll reports this list's first visible position, not the position of the list being
	 * scrolled.
	 */
	private XListView trackedList;

	private LinearLayout headerView;
	private RelativeLayout headerContent;
	private ImageView headerArrow;
	private ProgressBar headerProgressBar;
	private TextView headerHint;
	private int headerState = STATE_NORMAL;
	/**
	 * Pixels from 60 dp, for example 120 at density 2; also the height past which a release starts
	 * a refresh.
	 */
	private int headerHeight;
	private boolean refreshing = false;

	private LinearLayout footerView;
	private View footerContent;
	private ProgressBar footerProgressBar;
	private TextView footerHint;
	private boolean pullLoadEnabled = false;
	private boolean loadingMore = false;
	/**
	 * Records whether footerView is in the list, so enabling twice adds it only once and disabling
	 * removes it only when present.
	 */
	private boolean footerAdded = false;

	private Animation rotateUpAnim;
	private Animation rotateDownAnim;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers this list as its own scroll listener, so that onScroll can report the tracked
		// list's position.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgressBar = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header row is in the list from the start, but its content has zero height until
		// pulled.
		setHeaderVisibleHeight(0);
		// isSelectable false keeps the header row from being clicked or selected as an item.
		addHeaderView(headerView, null, false);

		footerView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);

		// Turns the arrow about its centre to point the other way once a pull reaches the ready
		// point; rotateDownAnim turns it back, and fillAfter keeps the end angle.
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnim.setDuration(180);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnim.setDuration(180);
		rotateDownAnim.setFillAfter(true);
	}

	/**
	 * Shows the "more" footer and lets the user load the next page (pull up or tap it).
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			// Clears loadingMore, so a tap or a pull can start a new load even if an earlier one
			// was never stopped.
			loadingMore = false;
			setFooterState(STATE_NORMAL);
			if (!footerAdded) {
				addFooterView(footerView, null, false);
				footerAdded = true;
			}
			// Taps on the footer start a load just as a pull past the threshold does.
			footerView.setOnClickListener(new FooterClickListener());
		} else {
			footerView.setOnClickListener(null);
			if (footerAdded) {
				removeFooterView(footerView);
				footerAdded = false;
			}
		}
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void setOnPositionChangeListener(OnPositionChangeListener listener) {
		positionChangeListener = listener;
	}

	/**
	 * The given list's scroll position (first visible item, top of its row) is reported to the
	 * position listener whenever it scrolls.
	 */
	public void attach(XListView listView) {
		trackedList = listView;
	}

	/** Ends a refresh: the header closes. */
	public void stopRefresh() {
		// Does nothing when no refresh is running, leaving the header as it is.
		if (refreshing) {
			refreshing = false;
			setHeaderState(STATE_NORMAL);
			setHeaderVisibleHeight(0);
		}
	}

	/** Ends a load-more: the footer shows "more" again. */
	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			setFooterState(STATE_NORMAL);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no down was seen, the gesture's first event seeds lastY, so its deltaY starts at
		// zero.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header takes precedence when both ends are visible; once it is partly open,
			// upward moves shrink it even though deltaY is negative.
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// at the top and pulling down: open the header
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (footerAdded && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// at the bottom and pulling up
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			lastY = -1;
			// Any action other than down or move, including up and cancel, ends the pull here.
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				// At density 2, a header pulled to 130 px (more than 120) starts a refresh and
				// settles at 120; pulled to 100 px it collapses.
				if (!refreshing && getHeaderVisibleHeight() > headerHeight) {
					refreshing = true;
					setHeaderState(STATE_LOADING);
					setHeaderVisibleHeight(headerHeight);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				} else if (!refreshing) {
					setHeaderVisibleHeight(0);
				} else {
					setHeaderVisibleHeight(headerHeight);
				}
			}
			// The footer margin always returns to 0 on release; a load starts only when loading is
			// enabled and the pull went past 50 px.
			if (footerAdded && getFooterBottomMargin() > 0) {
				if (pullLoadEnabled && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				setFooterBottomMargin(0);
			}
			break;
		}
		// Every event still reaches the ListView, so the list scrolls and flings normally
		// alongside the pull.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Keeps a tap during a running load, or a second pull, from calling onLoadMore twice.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		setFooterState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void updateHeaderHeight(float delta) {
		// The int cast drops fractions: a 9 px finger move grows the header by 5 px (9 / 1.8), and
		// moves under 1.8 px change nothing.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (!refreshing) {
			setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned at its top while the header grows.
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		int height = getFooterBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			// The hint follows the pull only while no load is running; during a load the progress
			// bar stays shown.
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private int getHeaderVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights from upward moves are clamped to 0, which is also how the header
		// closes.
		if (height < 0) {
			height = 0;
		}
		headerContent.getLayoutParams().height = height;
		headerContent.requestLayout();
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin = margin;
		footerContent.requestLayout();
	}

	private void setHeaderState(int state) {
		// Skipping calls for the same state keeps the arrow animation from restarting on every
		// move event.
		if (state == headerState) {
			return;
		}
		if (state == STATE_LOADING) {
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.INVISIBLE);
			headerProgressBar.setVisibility(View.VISIBLE);
			headerHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			headerArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				headerArrow.startAnimation(rotateUpAnim);
				headerHint.setText(R.string.xlistview_header_hint_ready);
			} else {
				// The arrow turns back only when leaving READY; coming from LOADING it is simply
				// reset.
				if (headerState == STATE_READY) {
					headerArrow.startAnimation(rotateDownAnim);
				} else {
					headerArrow.clearAnimation();
				}
				headerHint.setText(R.string.xlistview_header_hint_normal);
			}
		}
		headerState = state;
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			footerHint.setVisibility(View.INVISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
		} else {
			footerHint.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.INVISIBLE);
			footerHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Reports the tracked list's first visible position and its first child's top, or 0 as the
		// top when that list has no children.
		if (trackedList != null && positionChangeListener != null) {
			View first = trackedList.getChildAt(0);
			positionChangeListener.onPositionChanged(trackedList.getFirstVisiblePosition(),
					first == null ? 0 : first.getTop());
		}
	}

	private class FooterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startLoadMore();
		}
	}

	/**
	 * Called when the user pulls the list down (refresh) or asks for the next page (load more).
	 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

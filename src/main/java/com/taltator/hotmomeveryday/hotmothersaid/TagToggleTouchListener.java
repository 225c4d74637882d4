/*
 * Toggles a topic's tag views when the finger lifts. The activity-wide tagsReady flag decides
 * whether the views stored under this tagId are shown or hidden, and the flag is then flipped. The
 * flag is shared by every row, so the next tap on any row takes the opposite branch. Every event
 * is consumed by returning true.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class TagToggleTouchListener implements View.OnTouchListener {
	final Hotmomsaid.CommentAdapter holder;
	private final String tag;
	private final Integer tagId;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP; only the release does any work.
			case 0:
			default:
				break;
			case 1:
			if(!tag.equals("null")&&!tag.equals("")) {
				if (!holder.outer.tagsReady) {
					// The container width is read and logged only on the show branch, and this
					// class does not use it further.
					holder.outer.tagContainerWidth = holder.viewHolder.relativeLayout1.getWidth();
					LogUtils.logError(holder.outer.tagContainerWidth+"");
					if (holder.outer.topicTagViews.size() == 0) {
						break;
					}
					List tagViews = holder.outer.topicTagViews
							.get(tagId + "");
					LogUtils.logError(tagViews + "");
					// Concatenating a null list with "" gives "null", so this stops when nothing
					// is stored under the key, and the flag is left unchanged.
					if ((tagViews + "").equals("null")) {
						break;
					}
					Iterator iterator = tagViews.iterator();
					while (iterator.hasNext()) {
						TagView tagView = (TagView) iterator.next();
						tagView.setVisibility(View.VISIBLE);
					}
					LogUtils.logInfo(holder.outer.tagsReady + "");
					LogUtils.logInfo(holder.viewHolder.relativeLayout1
							.getWidth() + "");
					holder.outer.tagsReady = true;
					LogUtils.logInfo(holder.outer.tagsReady + "");
				} else {
					if (holder.outer.topicTagViews.size() == 0) {
						break;
					}
					LogUtils.logInfo(holder.outer.tagsReady + "");
					List tagViews = holder.outer.topicTagViews
							.get(tagId + "");
					LogUtils.logError(tagViews + "");
					if ((tagViews + "").equals("null")) {
						break;
					}
					Iterator iterator = tagViews.iterator();
					while (iterator.hasNext()) {
						TagView tagView = (TagView) iterator.next();
						tagView.setVisibility(View.GONE);
					}
					LogUtils.logInfo(holder.viewHolder.relativeLayout1
							.getWidth() + "");
					holder.outer.tagsReady = false;
					LogUtils.logInfo(holder.outer.tagsReady + "");

				}
			}
				break;
		}
		return true;
	}
	TagToggleTouchListener(final Hotmomsaid.CommentAdapter holder, String tag, Integer tagId) {
		super();
		this.holder = holder;
		this.tag = tag;
		this.tagId = tagId;
	}
}

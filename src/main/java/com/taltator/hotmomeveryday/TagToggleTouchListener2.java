/*
 * Toggles the tag overlay of one topic row each time a finger lifts. On ACTION_UP, for a row with
 * a tag key, it looks up the TagViews stored under the row position in the activity's tagViews
 * map. It shows them when tagsPending is false and hides them when it is true, flipping the flag
 * to match. Other actions do nothing.
 */
package com.taltator.hotmomeveryday;

import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class TagToggleTouchListener2 implements android.view.View.OnTouchListener {
    final Myshoucanghot.TopicAdapter item;
    private final String tagKey;
    private final Integer position;

    TagToggleTouchListener2(final Myshoucanghot.TopicAdapter adapter,
                            final String tagKey, final Integer position) {
        item = adapter;
        this.tagKey = tagKey;
        this.position = position;
    }

    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // An empty tagKey or the literal "null" means the row has no tags, so the tap is
                // consumed with no change.
                if (tagKey.equals("null") || tagKey.equals("")) {

                } else {
                    // tagsPending is one flag on the activity shared by all rows, so after tags
                    // are shown on one row, a tap on another row takes the hide branch.
                    if (!item.outer.tagsPending) {

                        // The container width is recorded on the activity before any tags are
                        // shown.
                        item.outer.tagLayoutWidth = item.holder.relativeLayout1
                                .getWidth();
                        LogUtils.logError(item.outer.tagLayoutWidth
                                + "");
                        if (item.outer.tagViews.size() != 0) {
                            // tagViews is keyed by the position as a string; e.g. position 3 looks
                            // up "3".
                            List<TagView> currentTagList = item.outer.tagViews
                                    .get("" + position);
                            LogUtils.logError(currentTagList + "");
                            // Concatenation turns a missing list into "null", so rows with no
                            // entry are skipped and the flag flips only when a list is found.
                            if (!(currentTagList + "").equals("null")) {

                                Iterator<TagView> iterator = currentTagList
                                        .iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().setVisibility(View.VISIBLE);
                                }
                                LogUtils.logInfo(item.outer.tagsPending
                                        + "");
                                LogUtils.logInfo(item.holder.relativeLayout1
                                        .getWidth() + "");
                                item.outer.tagsPending = true;
                                LogUtils.logInfo(item.outer.tagsPending
                                        + "");

                            }

                        }

                    } else {

                        if (item.outer.tagViews.size() != 0) {
                            LogUtils.logInfo(item.outer.tagsPending
                                    + "");
                            List<TagView> currentTagList = item.outer.tagViews
                                    .get("" + position);
                            LogUtils.logError(currentTagList + "");
                            if (!(currentTagList + "").equals("null")) {

                                Iterator<TagView> iterator = currentTagList
                                        .iterator();
                                while (iterator.hasNext()) {
                                    iterator.next().setVisibility(View.GONE);
                                }
                                LogUtils.logInfo(item.holder.relativeLayout1
                                        .getWidth() + "");
                                item.outer.tagsPending = false;
                                LogUtils.logInfo(item.outer.tagsPending
                                        + "");

                            }

                        }

                    }
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        // Returning true consumes every event, so the view's own touch handling never receives
        // these touches.
        return true;
    }

}

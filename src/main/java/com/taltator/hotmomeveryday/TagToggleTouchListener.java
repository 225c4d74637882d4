/*
 * Touch handler that toggles the tag overlays of one topic row. On finger up with a non-empty
 * tagKey, it finds the TagView list in the activity's tagsByTopic under wordcontent as a string.
 * It shows those views when the activity's tipShown flag is false, hides them when it is true, and
 * flips the flag. Because tipShown lives on the activity, one flag covers every row: after one
 * row's tags are shown, the next tap on any row takes the hide branch.
 */
package com.taltator.hotmomeveryday;

import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class TagToggleTouchListener
        implements View.OnTouchListener
{
  final Myhuifuhot.TopicAdapter outer;
  private final String tagKey;
  private final Integer wordcontent;
  TagToggleTouchListener(final Myhuifuhot.TopicAdapter outer, final String tagKey, final Integer wordcontent)
  {
    this.outer = outer;
    this.tagKey = tagKey;
    this.wordcontent  = wordcontent;
  }


  public boolean onTouch(View v, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
      // Action 1 is MotionEvent.ACTION_UP, so only the end of a tap toggles; down and move events
      // are consumed with no effect.
      case 1:
        // An empty or literal "null" tagKey means the row has no tags; a real null tagKey would
        // throw NullPointerException.
        if ((tagKey.equals("null")) || (tagKey.equals(""))) {
          break;
        }
        if (!outer.activity.tipShown)
        {
          // The container width is stored on the activity on each show attempt, before any early
          // exit below.
          outer.activity.tagContainerWidth = outer.currentHolder.relativeLayout1.getWidth();
          LogUtils.logError(new StringBuilder(String.valueOf(outer.activity.tagContainerWidth)).toString());
          // An empty map exits without changing tipShown.
          if (outer.activity.tagsByTopic.size() == 0)
            break;
          // The key is wordcontent as text, so 42 looks up "42"; a null wordcontent looks up
          // "null".
          List localList2 = (List)outer.activity.tagsByTopic.get("" + wordcontent);
          LogUtils.logError("" + localList2);
          // Joining with "" turns a missing list into the text "null", so a map with no entry for
          // the key exits here and tipShown stays false.
          if (("" + localList2).equals("null"))
            break;
          Iterator localIterator2 = localList2.iterator();
          while (localIterator2.hasNext())
          {
            ((TagView)localIterator2.next()).setVisibility(View.VISIBLE);
          }
          LogUtils.logInfo(new StringBuilder(String.valueOf(outer.activity.tipShown)).toString());
          LogUtils.logInfo(new StringBuilder(String.valueOf(outer.currentHolder.relativeLayout1.getWidth())).toString());
          // The flag is set only after the tags are made visible, so a failed lookup leaves the
          // next tap on the show branch.
          outer.activity.tipShown = true;
          LogUtils.logInfo(new StringBuilder(String.valueOf(outer.activity.tipShown)).toString());
          break;
        }
          // The hide branch repeats the same lookups; a missing list exits with tipShown still
          // true.
          if (outer.activity.tagsByTopic.size() == 0)
            break;
          LogUtils.logInfo(new StringBuilder(String.valueOf(outer.activity.tipShown)).toString());
          List localList1 = (List)outer.activity.tagsByTopic.get("" + wordcontent);
          LogUtils.logError("" + localList1);
          if (("" + localList1).equals("null"))
            break;
          Iterator localIterator1 = localList1.iterator();
          while (localIterator1.hasNext())
          {
            ((TagView)localIterator1.next()).setVisibility(View.GONE);
          }
          LogUtils.logInfo(new StringBuilder(String.valueOf(outer.currentHolder.relativeLayout1.getWidth())).toString());
          outer.activity.tipShown = false;
          LogUtils.logInfo(new StringBuilder(String.valueOf(outer.activity.tipShown)).toString());
    }
    // Returning true consumes every touch event, so the view's own touch and click handling never
    // receives them.
    return true;
  }
}

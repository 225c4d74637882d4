/*
 * Handles touches on a post image. Lifting a finger toggles the tag overlays for that post's
 * topic, and a second finger going down opens Bigview for the poster's phone. The owner's busy
 * flag records whether tags are showing and is shared by every listener on the same activity, so a
 * lift on a different post while busy is true takes the hide branch for that post. Tag views are
 * looked up in the owner's map, keyed by the topic id as a string. onTouch returns true for every
 * event, so the view consumes the whole gesture.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Bigview;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.List;

/** 图片监听器 */
class ImageTouchListener implements View.OnTouchListener {
    final Myfabuhot.PostAdapter holder;
    private final String phone;
    private final Integer topicId;
    private final int position;

    ImageTouchListener(Myfabuhot.PostAdapter holder, int position, String phone,
                       Integer topicId) {
        this.holder = holder;
        this.position = position;
        this.phone = phone;
        this.topicId = topicId;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (!holder.owner.busy) {
                    // The width is read at touch time, after layout has run, and stored on the
                    // owner.
                    holder.owner.tagLayoutWidth = holder.holder.relativeLayout1.getWidth();
                    LogUtils.logError(holder.owner.tagLayoutWidth + "");
                    if (holder.owner.tagViewsByTopic.size() != 0) {
                        List<TagView> t = holder.owner.tagViewsByTopic.get(topicId + "");
                        LogUtils.logError(t + "");
                        // Concatenating a null list gives the text "null", so this is a null
                        // check; busy only flips when the topic has a list, so a topic without
                        // tags leaves the flag unchanged.
                        if (!(t + "").equals("null")) {// t有可能出现为null情况
                            for (TagView tagview : t) {
                                tagview.setVisibility(android.view.View.VISIBLE);
                            }
                            LogUtils.logInfo(holder.owner.busy + "");
                            LogUtils.logInfo(holder.holder.relativeLayout1
                                    .getWidth()
                                    + "");
                            holder.owner.busy = true;
                            LogUtils.logInfo(holder.owner.busy + "");
                        }
                    }
                } else {
                    if (holder.owner.tagViewsByTopic.size() != 0) {
                        LogUtils.logInfo(holder.owner.busy + "");

                        List<TagView> t = holder.owner.tagViewsByTopic.get(topicId + "");
                        LogUtils.logError(t + "");
                        // Same null check as the show branch; without a list the flag stays true
                        // and the next lift on any post hides again.
                        if (!(t + "").equals("null")) {// t有可能出现为null情况
                            for (TagView tagview : t) {
                                tagview.setVisibility(android.view.View.GONE);
                            }

                            LogUtils.logInfo(holder.holder.relativeLayout1
                                    .getWidth()
                                    + "");
                            holder.owner.busy = false;
                            LogUtils.logInfo(holder.owner.busy + "");
                        }
                    }
                }
            }
            break;
            // Fires when a second pointer touches the view; the position is saved under
            // "position", a different key from the "positionfabu" that the other listeners write.
            case MotionEvent.ACTION_POINTER_2_DOWN: {
                holder.owner.positionEditor.putInt("position", position);
                holder.owner.positionEditor.commit();
                LogUtils.logError(position + "");
                LogUtils.logInfo("imageView>>>>>");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                intent.setClass(holder.owner, Bigview.class);
                holder.owner.startActivity(intent);
            }
            break;
        }
        return true;
    }
}

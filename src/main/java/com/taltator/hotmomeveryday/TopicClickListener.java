/*
 * Saves the tapped row under "positionfabu" and makes this topic the owner's current count before
 * calling reloadTopics, so the reload sees the new topic id.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

/** 话题监听器 */
class TopicClickListener implements View.OnClickListener {
    final Myfabuhot.PostAdapter holder;
    private final int position;
    private final Integer topicId;

    TopicClickListener(Myfabuhot.PostAdapter holder, int position, Integer topicId) {
        this.holder = holder;
        this.position = position;
        this.topicId = topicId;
    }

    @Override
    public void onClick(View v) {
        holder.owner.positionEditor.putInt("positionfabu", position);
        holder.owner.positionEditor.commit();
        holder.owner.count = topicId;
        holder.owner.reloadTopics();
    }

}

/*
 * Saves the tapped row, then sets the owner's count to this topic before calling
 * topicFetcher.share with the poster's name and phone. Setting count first matters because
 * FavoriteThread reads activity.count as the topic to favorite.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

import com.taltator.hotmomeveryday.util.LogUtils;

/** 话题topicAction监听器 */
class TopicActionClickListener implements View.OnClickListener {
    final Myfabuhot.PostAdapter holder;
    private final String phone;
    private final String name;
    private final Integer topicId;
    private final int position;

    TopicActionClickListener(Myfabuhot.PostAdapter holder, int position,
                             Integer topicId, String name, String phone) {
        this.holder = holder;
        this.position = position;
        this.topicId = topicId;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        holder.owner.positionEditor.putInt("positionfabu", position);
        holder.owner.positionEditor.commit();
        holder.owner.count = topicId;
        LogUtils.logInfo(holder.owner.count + "");
        holder.owner.topicFetcher.share(name,
                phone, holder.owner);
    }
}

/*
 * Applies Myhuifuhot worker results on the handler's looper thread. Message 1 shows loading, 2
 * finishes a load, 3 starts loadTopics(), and 4 only hides loading after ReplyLoadThread skipped
 * its request; other codes are ignored.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler
{
    final Myhuifuhot activity;

    UiHandler(Myhuifuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                activity.tagManager.showLoading();
                break;
            case 2:
                activity.tagManager.hideLoading();
                activity.stopRefreshing();
                activity.topicAdapter = activity.new TopicAdapter();
                activity.topicAdapter.notifyDataSetChanged();
                activity.listView.setAdapter(activity.topicAdapter);
                // Selects the row one past the saved position. Example: a positionhuifu of 20, as
                // LoadMoreTask saves for pageOffset 2, selects row 21.
                int i = activity.positionPrefs.getInt("positionhuifu", 0) + 1;
                activity.listView.setSelection(i);
                break;
            case 4:
                activity.tagManager.hideLoading();
                break;
            case 3:
                activity.loadTopics();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

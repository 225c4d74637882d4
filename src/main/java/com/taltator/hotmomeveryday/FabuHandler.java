package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

/**
 * Codes: 1 shows loading, 2 rebuilds the list, 3 reloads the posts, 4 only hides loading.
 */
class FabuHandler extends Handler
{
    final Myfabuhot activity;

    FabuHandler(Myfabuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0x0001:
                activity.tagHelper.showLoading();
                break;
            case 0x0002:
                activity.tagHelper.hideLoading();
                activity.finishListLoading();
                // A new adapter each time, so the rows come from the current posts.
                activity.postAdapter = activity.new PostAdapter();
                activity.listView.setAdapter(activity.postAdapter);
                // Selects the saved row plus one, e.g. a saved 20 selects row 21.
                int i = activity.positionPrefs.getInt("positionfabu", 0) + 1;
                activity.listView.setSelection(i);
                break;
            case 0x0004:
                activity.tagHelper.hideLoading();
                break;
            case 0x0003:
                activity.loadTopics();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

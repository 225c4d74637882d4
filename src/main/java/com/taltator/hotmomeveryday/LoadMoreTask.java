/*
 * Advances Myhuifuhot to the next page. It sets loading so TopicLoadThread keeps the topics
 * already shown, moves the static MODE_REFRESH counter into pageOffset, and saves pageOffset*10 as
 * "positionhuifu". Message 3 then makes UiHandler call loadTopics().
 */
package com.taltator.hotmomeveryday;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class LoadMoreTask extends Thread
{

    final Myhuifuhot activity;

    LoadMoreTask(Myhuifuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.loading = true;
        Message msg = new Message();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
        Myhuifuhot.MODE_REFRESH++;
        Myhuifuhot.pageOffset = Myhuifuhot.MODE_REFRESH;
        Myhuifuhot.pageNumber = 1;
        // Example: the second load-more after a refresh has MODE_REFRESH 2, so pageOffset is 2 and
        // positionhuifu is 20.
        activity.positionEditor.putInt("positionhuifu",
                Myhuifuhot.pageOffset * 10);
        activity.positionEditor.commit();
        int i = Myhuifuhot.pageOffset;
        LogUtils.logError(i + "");
        Message msg2 = new Message();
        msg2.what = 3;
        activity.uiHandler.sendMessage(msg2);
        super.run();
    }
}

/*
 * Resets Myhuifuhot paging to the first page. MODE_REFRESH and pageOffset go to 0, pageNumber to 1
 * and "positionhuifu" to 0, then message 3 makes UiHandler call loadTopics().
 */
package com.taltator.hotmomeveryday;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class RefreshTask extends Thread
{
    final Myhuifuhot activity;

    RefreshTask(Myhuifuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Message msg = new Message();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
        // loading is left untouched, so TopicLoadThread clears topics unless a load-more has set
        // the flag.
        Myhuifuhot.MODE_REFRESH = 0;
        Myhuifuhot.pageOffset = 0;
        Myhuifuhot.pageNumber = 1;
        activity.positionEditor.putInt("positionhuifu", 0);
        activity.positionEditor.commit();
        int i = Myhuifuhot.pageOffset;
        LogUtils.logError(i + "");
        Message msg2 = new Message();
        msg2.what = 3;
        activity.uiHandler.sendMessage(msg2);
        super.run();
    }
}

package com.taltator.hotmomeveryday;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

// 加载更多子线程
class FabuUpdateThread extends Thread
{

    final Myfabuhot activity;

    FabuUpdateThread(Myfabuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Tells FetchListsThread to keep the current posts and append, not clear them.
        activity.refreshing = true;
        Message msg = new Message();
        msg.what = 0x0001;
        activity.handler.sendMessage(msg);
        Myfabuhot.loadMode++;
        // Offset follows the load-more count, e.g. the third load gives loadState 3.
        Myfabuhot.loadState = Myfabuhot.loadMode;
        Myfabuhot.page = 1;
        // The saved row is loadState times ten, e.g. 3 saves 30, so FabuHandler selects row 31.
        activity.positionEditor.putInt("positionfabu", Myfabuhot.loadState * 10);
        activity.positionEditor.commit();
        LogUtils.logError(Myfabuhot.loadState + "");
        Message msg2 = new Message();
        msg2.what = 0x0003;
        activity.handler.sendMessage(msg2);
        super.run();
    }
}

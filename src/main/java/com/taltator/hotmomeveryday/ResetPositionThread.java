/*
 * Returns the list's shared paging state to the first page: loadMode and loadState go to 0, page
 * goes to 1, and the saved position goes to 0. The reset is bracketed by 0x0001 and 0x0003
 * messages. It shows no Toast, so it prepares no Looper.
 */
package com.taltator.hotmomeveryday;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

// 重置子线程
class ResetPositionThread extends Thread {
    final Myfabuhot activity;

    ResetPositionThread(Myfabuhot activity) {
        this.activity = activity;
    }

    public void run() {
        Message message = new Message();
        message.what = 0x0001;
        activity.handler.sendMessage(message);

        Myfabuhot.loadMode = 0;
        Myfabuhot.loadState = 0;
        Myfabuhot.page = 1;
        // commit writes synchronously, so the zero is stored before 0x0003 is sent.
        activity.positionEditor.putInt("positionfabu", 0);
        activity.positionEditor.commit();

        LogUtils.logError(Myfabuhot.loadState + "");
        Message message1 = new Message();
        message1.what = 0x0003;
        activity.handler.sendMessage(message1);
        super.run();
    }
}

/*
 * Sends a follow request from userId to guanzhuUserId on a worker thread. Like the other action
 * threads, it resets loadState and page from the saved position and signals 0x0001. It then posts
 * the request with a Looper prepared for Toasts and signals 0x0003 whatever the outcome.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

// 关注线程
class FollowThread extends Thread {
    private final int guanzhuUserId;
    private final Long userId;
    final Myfabuhot activity;

    FollowThread(Myfabuhot activity, Long userId, int guanzhuUserId) {
        this.activity = activity;
        this.userId = userId;
        this.guanzhuUserId = guanzhuUserId;
    }

    public void run() {
        Myfabuhot.loadState = 0;
        Myfabuhot.page = activity.positionPrefs.getInt("positionfabu", 0) / 10 + 1;
        LogUtils.logError(Myfabuhot.page + "");
        Message message = new Message();
        message.what = 0x0001;
        activity.handler.sendMessage(message);

        String params = "{'userid':'" + userId + "','guanzhuuserid':'"
                + guanzhuUserId + "'}";
        LogUtils.logInfo(params);
        Looper.prepare();
        String result = ApiClient.postToPath("user", "setguanzhu", null,
                params);
        // Only a reply of "1" counts as success and shows a Toast; any other reply, including
        // null, passes silently.
        if ("1".equals(result)) {
            Toast.makeText(activity, "恭喜您关注成功", Toast.LENGTH_SHORT).show();
        }

        Message message1 = new Message();
        message1.what = 0x0003;
        activity.handler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();

        super.run();
    }
}

/*
 * Sends a like for one topic from a worker thread unless zanTopicIds already holds that topic. It
 * resets the shared paging fields from the saved position and signals 0x0001. It then either shows
 * an already-liked Toast and signals 0x0004, or posts the like and signals 0x0003. Looper.loop at
 * the end runs this thread's message queue so the Toasts can appear.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

// 点赞线程
class LikeThread extends Thread {
    private final int topicId;
    final Myfabuhot activity;

    LikeThread(Myfabuhot activity, int topicId) {
        this.activity = activity;
        this.topicId = topicId;
    }

    public void run() {
        Myfabuhot.loadState = 0;
        Myfabuhot.page = activity.positionPrefs.getInt("positionfabu", 0) / 10 + 1;
        LogUtils.logError(Myfabuhot.page + "");
        Message message = new Message();
        message.what = 0x0001;
        activity.handler.sendMessage(message);
        Message message1 = new Message();
        Looper.prepare();
        // 判断是否被赞过，自己赞过的话题不能再赞一次
        if (activity.zanTopicIds.contains(topicId)) {
            Toast.makeText(activity, "亲,您已点赞该贴", Toast.LENGTH_SHORT)
                    .show();
            message1.what = 0x0004;
        } else {
            // 给userid赋值
            SharedPreferences prefs;
            prefs = activity.getSharedPreferences("uerid", Context.MODE_PRIVATE); // 0
            // userid falls back to 0 when none is stored.
            Long userid = prefs.getLong("ID", 0);
            String params = "{'userid':'" + userid + "','topicid':'" + topicId
                    + "'}";
            LogUtils.logInfo(params);
            String result = ApiClient.postToPath("hotmom", "dianzan", null,
                    params);
            // Here a reply of "0" means success, unlike the follow call, which expects "1"; any
            // other reply shows nothing.
            if ("0".equals(result)) {
                Toast.makeText(activity, "恭喜您点赞成功,积分+1",
                        Toast.LENGTH_SHORT).show();
            }
            message1.what = 0x0003;
        }
        activity.handler.sendMessage(message1);
        Looper.loop();
        super.run();
    }
}

/*
 * Posts an oppose vote for a topic from a worker thread, using the activity's currentUserId. It
 * resets the shared paging fields and signals 0x0001 first. It then shows a success or failure
 * Toast based on the reply and signals 0x0003 either way.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

// 反对线程
class OpposeThread extends Thread {
    private final int topicId;
    final Myfabuhot activity;

    OpposeThread(Myfabuhot activity, int topicId) {
        this.activity = activity;
        this.topicId = topicId;
    }

    public void run() {
        Myfabuhot.loadState = 0;
        Myfabuhot.page = activity.positionPrefs.getInt("positionfabu", 0) / 10 + 1;
        Message message = new Message();
        message.what = 0x0001;
        activity.handler.sendMessage(message);
        String params = "{'userid':'" + activity.currentUserId + "','topicid':'"
                + topicId + "'}";
        LogUtils.logInfo(params);
        Looper.prepare();
        String result = ApiClient.postToPath("hotmom", "fandui", null, params);
        // Only "0" counts as success, and null or any other reply shows the failure string; unlike
        // the like thread, no local check stops a repeat vote.
        if ("0".equals(result)) {
            Toast.makeText(activity, "恭喜您反对成功", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT)
                    .show();
        }
        Message message1 = new Message();
        message1.what = 0x0003;
        activity.handler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

/*
 * Background worker that posts a fandui for topicId by the activity's userId to hotmom/fandui. The
 * call is bracketed by handler messages 1 and 3 and followed by a result Toast. Like the other
 * workers, it also resets the static paging fields.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class OpposeTopicThread2 extends Thread {
    final Myshoucanghot activity;
    private final int topicId;

    OpposeTopicThread2(final Myshoucanghot myshoucanghot, final int topicId) {
        activity = myshoucanghot;
        this.topicId = topicId;
    }

    public void run() {
        Myshoucanghot.pageOffset = 0;
        // Example: a saved position of 9 gives 9/10+1 = 1, and position 10 gives 2.
        Myshoucanghot.pageNumber = (activity.positionPrefs.getInt("positionshoucang", 0)) / 10 + 1;

        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);

        final String requestJson = "{'userid':'" + activity.userId
                + "','topicid':'" + topicId + "'}";

        LogUtils.logInfo(requestJson);
        // Prepared so the result Toast can be created on this thread.
        Looper.prepare();

        final String responseString = ApiClient.postToPath("hotmom", "fandui",
                null, requestJson);

        // Only an exact "0" reply counts as success; null or any other body shows the failure
        // string.
        final String complete = "0".equals(responseString) ? "true" : "false";
        if (complete.equals("true"))
            Toast.makeText(activity, "恭喜您反对成功",
                    Toast.LENGTH_SHORT).show();

        else
            Toast.makeText(activity, R.string.fail,
                    Toast.LENGTH_SHORT).show();

        final Message opposeStatusMsg = new Message();
        opposeStatusMsg.what = 3;
        activity.handler.sendMessage(opposeStatusMsg);
        Looper.loop();
        super.run();
    }

}

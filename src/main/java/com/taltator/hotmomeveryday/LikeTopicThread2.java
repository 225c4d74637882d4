/*
 * Background worker that records a dianzan for topicId. It resets the static paging fields and
 * sends message 1. A topic already in praisedTopicIds gets message 4; otherwise userid and topicid
 * are posted to hotmom/dianzan, a result Toast is shown and message 3 is sent.
 */
package com.taltator.hotmomeveryday;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class LikeTopicThread2 extends Thread {
    final Myshoucanghot activity;
    private final int topicId;

    LikeTopicThread2(final Myshoucanghot myshoucanghot, final int topicId) {
        activity = myshoucanghot;
        this.topicId = topicId;
    }

    public void run() {
        Myshoucanghot.pageOffset = 0;

       Myshoucanghot.pageNumber = (activity.positionPrefs.getInt("positionshoucang", 0)) / 10 + 1;

        LogUtils.logError(String.valueOf(Myshoucanghot.pageNumber));

        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
        final Message resultMsg = new Message();
        // Prepared before any Toast so they can be shown from this thread.
        Looper.prepare();

        // praisedTopicIds is filled by LoadCollectionsThread from the hotmom/getdianzanlist reply.
        if(activity.praisedTopicIds.contains(topicId)) {
            Toast.makeText(activity, "亲,您已点赞该贴",
                    Toast.LENGTH_SHORT).show();
            resultMsg.what = 4;

        } else {
            SharedPreferences userPrefs = activity.getSharedPreferences(
                    "uerid", 0);

            Long idreturn = userPrefs.getLong("ID", 0);

            String requestJson = "{'userid':'" + idreturn + "','topicid':'"
                    + topicId + "'}";

            LogUtils.logInfo(requestJson);


        final String responseString = ApiClient.postToPath("hotmom",
                "dianzan", null, requestJson);
        // Success is an exact "0" reply; null or any other body shows the failure string, and
        // message 3 is sent either way.
        final String complete = "0".equals(responseString) ? "true" : "false";
        if (complete.equals("true"))
            Toast.makeText(activity, "恭喜您点赞成功,积分+1",
                    Toast.LENGTH_SHORT).show();

        else
            Toast.makeText(activity, R.string.fail,
                    Toast.LENGTH_SHORT).show();

            resultMsg.what = 3;

        }
        activity.handler.sendMessage(resultMsg);
        Looper.loop();
        super.run();
    }

}

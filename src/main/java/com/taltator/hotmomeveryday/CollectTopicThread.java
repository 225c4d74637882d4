/*
 * Background worker that asks the server to add the activity's lastIndex topic to the current
 * user's shoucang list. It resets the static paging fields from the saved row position and posts
 * message 1 to the activity handler. If the topic is already in collectedTopicIds it sends message
 * 4; otherwise it posts to hotmom/shoucang and sends message 3. A Looper is prepared on this
 * thread so Toasts can be shown from it.
 */
package com.taltator.hotmomeveryday;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class CollectTopicThread extends Thread {
    final Myshoucanghot activity;

    CollectTopicThread(final Myshoucanghot myshoucanghot) {
        activity = myshoucanghot;
    }

    public void run() {
        Myshoucanghot.pageOffset = 0;
        // pageNumber becomes position/10+1, e.g. a saved position of 23 gives 23/10+1 = 3.
        Myshoucanghot.pageNumber = (activity.positionPrefs.getInt("positionshoucang", 0)) / 10 + 1;

        LogUtils.logError(String.valueOf(Myshoucanghot.pageNumber));

        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
        // Toast.makeText needs a Looper on the calling thread, so this must come before any Toast
        // below.
        Looper.prepare();


        final Message resultMsg = new Message();
        if(activity.collectedTopicIds.contains(activity.lastIndex)) {
            Toast.makeText(activity, "亲,您已收藏该贴",
                    Toast.LENGTH_SHORT).show();
            resultMsg.what = 4;
        } else {
        SharedPreferences userPrefs = activity.getSharedPreferences("uerid",
                0);
        Long idreturn = userPrefs.getLong("ID", 0);
        LogUtils.logInfo(idreturn + "");

        SharedPreferences clientInfo = activity
                .getSharedPreferences("clientInfo", 0);
        String ses = clientInfo.getString("name", "");
        String request = "{'topicid':'" + activity.lastIndex + "','userid':'"
                + idreturn + "','username':'" + ses + "'}";


        String requestuserid = "";


        requestuserid = ApiClient.postToPath("hotmom", "shoucang", null,
                request);
        // A null response shows the failure string, yet resultMsg is still set to 3 below.
        if(requestuserid==null) {
            Toast.makeText(activity, R.string.fail,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "亲,您收藏成功",
                    Toast.LENGTH_SHORT).show();

        }

        resultMsg.what = 3;

        }
        activity.handler.sendMessage(resultMsg);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }

}

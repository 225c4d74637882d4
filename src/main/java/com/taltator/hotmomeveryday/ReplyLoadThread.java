/*
 * Sends the open topic to hotmom/shoucang unless its topicCount is already in favoriteIds. It
 * first derives pageNumber from the saved position and shows loading. If the id is already
 * present, it toasts and sends message 4, which only hides loading. Otherwise it posts the topic,
 * user id and client name and sends message 3 so UiHandler reloads the topics.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class ReplyLoadThread extends Thread
{
    final Myhuifuhot activity;

    ReplyLoadThread(Myhuifuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Myhuifuhot.pageOffset = 0;
        // Example: a positionhuifu of 25 gives 25 / 10 + 1 = 3, using integer division.
        Myhuifuhot.pageNumber = activity.positionPrefs
                .getInt("positionhuifu", 0) / 10 + 1;
        LogUtils.logError(Myhuifuhot.pageNumber + "");
        Message msg = new Message();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
        Looper.prepare();
        Message msg2 = new Message();
        if (activity.favoriteIds.contains(activity.topicCount))
        {
            Toast.makeText(activity, "\u4eb2,\u60a8\u5df2\u6536\u85cf\u8be5\u8d34",
                    Toast.LENGTH_SHORT).show();
            msg2.what = 4;
        } else
        {
            // Reads the same "uerid" id as the other screens, defaulting to 0; the name comes from
            // the "clientInfo" preferences.
            Long myId = activity
                    .getSharedPreferences("uerid", 0)
                    .getLong("ID", 0);
            LogUtils.logInfo(myId + "");
            String json;
            String clientName = activity
                    .getSharedPreferences("clientInfo", 0).getString("name", "");
            json = "{'topicid':'" + activity.topicCount + "','userid':'"
                    + myId + "','username':'" + clientName + "'}";
            String response = ApiClient.postToPath("hotmom",
                    "shoucang", null, json);
            // Only a null reply counts as failure; any other reply shows the second toast.
            if (response == null)
            {
                Toast.makeText(activity, R.string.fail,
                        Toast.LENGTH_SHORT).show();
            } else
            {

                Toast.makeText(activity, "\u4eb2,\u60a8\u6536\u85cf\u6210\u529f",
                        Toast.LENGTH_SHORT).show();

            }
            // Message 3 follows either outcome of the request, so topics and favoriteIds are
            // reloaded afterwards.
            msg2.what = 3;
        }
        activity.uiHandler.sendMessage(msg2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

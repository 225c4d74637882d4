/*
 * Loads the expert user list on a background thread and reports back through the activity's
 * handler. It sends message 1 when it starts and message 4 when it finishes. In between, it posts
 * the stored category to the "user/getextert" path, fills userList from the parsed reply, and
 * removes the current user's own entry.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LoadExpertsThread extends Thread
{
    final Onephone activity;

    LoadExpertsThread(Onephone activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The list is cleared before the request, so on a failed request the handler sees an empty
        // list.
        this.activity.userList.clear();
        Message startMessage = new Message();
        startMessage.what = 1;
        this.activity.handler.sendMessage(startMessage);
        String categoryJson = "{'clsstr':'" + this.activity.categoryPrefs.getString("category", "") + "'}";
        // A looper is prepared here because this background thread shows Toasts.
        Looper.prepare();
        String result = ApiClient.postToPath("user", "getextert", null, categoryJson);
        if (result == null)
        {
            Toast.makeText(this.activity, R.string.fail, Toast.LENGTH_SHORT).show();
        }
        else if (result.compareTo("0") != 1)
        {
            ArrayList<HashMap<Object, Object>> experts = ApiClient.parseUserDetails(result);
            int expertCount = experts.size();
            for (int k = 0; k < expertCount; k++)
            {
                this.activity.userList.add(experts.get(k));
            }
            int userCount = this.activity.userList.size();
            if (userCount != 0)
            {
                // 从达人列表中去掉自己
                int ownIndex = -1;
                // The whole list is scanned and the last match wins, so at most one entry is
                // removed even if several share myUsername.
                for (int j = 0; j < userCount; j++)
                {
                    if (((HashMap) this.activity.userList.get(j)).get("username").equals(this.activity.myUsername))
                        ownIndex = j;
                }
                if (ownIndex != -1)
                    this.activity.userList.remove(ownIndex);
            }
        }
        Message doneMessage = new Message();
        doneMessage.what = 4;
        this.activity.handler.sendMessage(doneMessage);
        AppUtils.quitLoopAfterToasts();
        // This call blocks and runs queued work such as the Toast until this thread's looper is
        // quit, so the done message is sent before that wait begins.
        Looper.loop();
        super.run();
    }
}

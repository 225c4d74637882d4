/*
 * Loads one page of topics for Myhuifuhot together with three id sets. It resets the id sets,
 * keeps or clears topics according to the loading flag, and shows loading. It then makes four
 * requests in sequence; when all succeed, it appends the parsed topics and refills repliedIds,
 * favoriteIds and praisedIds from the other three replies. Message 2 is sent afterwards either
 * way, so UiHandler rebuilds the adapter.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class TopicLoadThread extends Thread
{
    final Myhuifuhot activity;

    TopicLoadThread(Myhuifuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.repliedIds.clear();
        activity.favoriteIds.clear();
        activity.praisedIds.clear();
        LogUtils.logError(activity.loading + "");
        // LoadMoreTask sets loading. When it is true, existing topics are kept so the new page is
        // appended, and the flag is cleared so the next plain load starts from an empty list.
        if (activity.loading)
        {
            activity.loading = false;
        } else
        {
            activity.topics.clear();
        }
        LogUtils.logError(activity.loading + "");
        Message msg = new Message();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
        // firstnumber and lastnumber carry pageOffset and pageNumber, which RefreshTask,
        // LoadMoreTask or ReplyLoadThread set beforehand.
        String json = "{'userid':'" + activity.userId
                + "','expertname':'" + activity.userName + "','firstnumber':'" + Myhuifuhot.pageOffset
                + "','lastnumber':'" + Myhuifuhot.pageNumber + "'}";
        Looper.prepare();
        String response = ApiClient.postToPath("hotmom", "gethuifu",
                null, json);
        json = "{'userid':'" + activity.userId + "'}";
        String response2 = ApiClient.postToPath("user", "getguanzhulist",
                null, json);
        json = "{'expertname':'" + activity.userName + "'}";
        String response3 = ApiClient.postToPath("hotmom", "getshoucanglist",
                null, json);
        json = "{'user_id':'" + activity.userId + "'}";
        String response4 = ApiClient.postToPath("hotmom", "getdianzanlist",
                null, json);
        // A single null reply skips all parsing, so topics keep only what survived the step above
        // and the id sets stay empty.
        if ((response == null) || (response2 == null) || (response3 == null)
                || (response4 == null))
        {
            Toast.makeText(activity, R.string.fail,
                    Toast.LENGTH_SHORT).show();
        } else
        {
            // A topic reply of "0" also leaves all three id sets empty, because they are filled
            // only inside this branch.
            if (response.compareTo("0") != 0)
            {
                ArrayList<HashMap<Object, Object>> entries = ApiClient
                        .parseTopicDetails(response);
                int entry_size = entries.size();
                int list_size = activity.topics.size();
                // The scan runs backwards so removals do not skip entries; any empty maps already
                // in topics are dropped before the new page is appended.
                for (int n = list_size - 1; n >= 0; n--)
                {
                    if (activity.topics.get(n).size() == 0)
                    {
                        activity.topics.remove(n);
                    }
                }
                for (int i = 0; i < entry_size; i++)
                {
                    activity.topics.add(entries.get(i));
                }
                ArrayList<Integer> mNewsIds = ApiClient.parseTopicIds(response2);
                int id_size = mNewsIds.size();
                for (int i = 0; i < id_size; i++)
                {
                    activity.repliedIds.add(mNewsIds.get(i));
                }
                ArrayList<Integer> mNewsIds2 = ApiClient.parseTopicIds(response3);
                int id_size2 = mNewsIds2.size();
                for (int i = 0; i < id_size2; i++)
                {
                    activity.favoriteIds.add(mNewsIds2.get(i));
                }
                ArrayList<Integer> mNewsIds3 = ApiClient.parseTopicIds(response4);
                for (int i = 0; i < mNewsIds3.size(); i++)
                {
                    activity.praisedIds.add(mNewsIds3.get(i));
                }
            }
        }
        Message msg2 = new Message();
        msg2.what = 2;
        activity.uiHandler.sendMessage(msg2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

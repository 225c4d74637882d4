/*
 * Background load for the Myguanzhu screen. It clears the three shared collections and shows
 * loading with message 1. It then fetches the list for guanzhu.userId through getmyguanzhu or
 * getmybeiguanzhu, chosen by status. Next it fetches getmyguanzhu for the logged-in user to
 * rebuild dataList and followedIds. Finally it sends message 2 so MainHandler2 rebinds the
 * adapter.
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
import java.util.Iterator;

class LoadListThread extends Thread
{
    final Myguanzhu guanzhu;

    LoadListThread(Myguanzhu guanzhu)
    {
        this.guanzhu = guanzhu;
    }

    @Override
    public void run()
    {
        Long currentUserId;
        String json;
        String method;
        String response;
        // The logged-in id comes from the "uerid" preferences and defaults to 0. It can differ
        // from guanzhu.userId, whose list is the one displayed.
        currentUserId = guanzhu
                .getSharedPreferences("uerid", 0)
                .getLong("ID", 0);
        // All three collections are cleared first, so each run rebuilds them instead of adding to
        // the previous result.
        guanzhu.userList.clear();
        guanzhu.dataList.clear();
        guanzhu.followedIds.clear();
        Message msg = new Message();
        msg.what = 1;
        guanzhu.handler.sendMessage(msg);
        json = "{'userid':'" + guanzhu.userId + "'}";
        // Any status other than "guanzhu" selects the getmybeiguanzhu request.
        if (guanzhu.status.equals("guanzhu"))
        {
            method = "getmyguanzhu";
        } else
        {
            method = "getmybeiguanzhu";
        }
        LogUtils.logError(method);
        Looper.prepare();
        response = ApiClient.postToPath("user", method, null, json);
        // A null reply shows the fail toast, a reply of "0" leaves userList empty, and any other
        // reply is parsed.
        if (response == null)
        {
            Toast.makeText(guanzhu, R.string.fail,
                    Toast.LENGTH_SHORT).show();
        } else if (response.compareTo("0") != 0)
        {
            ArrayList<HashMap<Object, Object>> entries = ApiClient
                    .parseFollows(response);
            int entry_size = entries.size();
            int list_size = guanzhu.userList.size();
            // The loop walks backwards so that remove(n) does not shift entries still to be
            // checked; empty maps are dropped before the new entries are appended.
            for (int n = list_size - 1; n >= 0; n--)
            {
                if (guanzhu.userList.get(n).size() == 0)
                {
                    guanzhu.userList.remove(n);
                }
            }
            for (int i = 0; i < entry_size; i++)
            {
                guanzhu.userList.add(entries.get(i));
            }
        }
        json = "{'userid':'" + currentUserId + "'}";
        String response2 = ApiClient.postToPath("user",
                "getmyguanzhu", null, json);
        if (response2 == null)
        {
            Toast.makeText(guanzhu, R.string.fail,
                    Toast.LENGTH_SHORT).show();
        } else if (response2.compareTo("0") != 0)
        {
            ArrayList<HashMap<Object, Object>> entries2 = ApiClient.parseFollows(response2);
            int entry_size2 = entries2.size();
            int list_size2 = guanzhu.dataList.size();
            for (int n = list_size2 - 1; n >= 0; n--)
            {
                if (guanzhu.dataList.get(n).size() == 0)
                {
                    guanzhu.dataList.remove(n);
                }
            }
            for (int i = 0; i < entry_size2; i++)
            {
                guanzhu.dataList.add(entries2.get(i));
            }
            for (int i = 0; i < guanzhu.dataList.size(); i++)
            {
                guanzhu.followedIds.add((Integer) guanzhu.dataList
                        .get(i).get("guanzhuuserid"));
            }
            Iterator<Integer> it = guanzhu.followedIds.iterator();
            while (it.hasNext())
            {
                LogUtils.logError(it.next() + "");
            }
        }
        // Message 2 is sent whether or not the requests returned data, so the loading indicator is
        // hidden either way.
        Message msg2 = new Message();
        msg2.what = 2;
        guanzhu.handler.sendMessage(msg2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

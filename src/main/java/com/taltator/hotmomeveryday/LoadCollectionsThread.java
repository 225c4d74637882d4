/*
 * Background loader for the collection screen. It clears pendingTopicIds and collectedTopicIds,
 * keeps or clears topicList depending on the refreshing flag, and sends message 1. It then makes
 * four server calls: the user's topic page bounded by pageOffset and pageNumber, the guanzhu list,
 * the shoucang list and the dianzan list. If all four return, the topics are appended and the
 * three id lists fill pendingTopicIds, collectedTopicIds and praisedTopicIds. Message 2 is sent in
 * every case.
 */
package com.taltator.hotmomeveryday;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class LoadCollectionsThread extends Thread {
    final Myshoucanghot activity;

    LoadCollectionsThread(final Myshoucanghot myshoucanghot) {
        activity = myshoucanghot;
    }

    public void run() {
        activity.pendingTopicIds.clear();
        activity.collectedTopicIds.clear();

        LogUtils.logError(String.valueOf(activity.refreshing));
        // A refreshing load keeps the current topicList and only resets the flag; any other load
        // starts from an empty list.
        if (activity.refreshing) {
            activity.refreshing = false;
        } else {
            activity.topicList.clear();
        }
        LogUtils.logError(String.valueOf(activity.refreshing));
        final Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);

        final SharedPreferences clientInfo = activity
                .getSharedPreferences("clientInfo", 0);
        final String ses = clientInfo.getString("name", "");

        LogUtils.logInfo(ses);

        SharedPreferences userPrefs = activity.getSharedPreferences("uerid",
                0);
        final long activityuserid = userPrefs.getLong("ID", 0);
        String jsonString1 = "";
        String jsonString2 = "";
        String jsonString3 = "";
        String jsonString4 = "";
        // firstnumber and lastnumber come from the static paging fields, which the action threads
        // set to 0 and position/10+1.
        String request = "{'userid':'" + activityuserid + "','firstnumber':'"
                + Myshoucanghot.pageOffset + "','lastnumber':'" + Myshoucanghot.pageNumber + "'}";
        String requestuserjson = "{'expertname':'"
                + ses + "'}";
        String requestuserid = "{'user_id':'"
                + activityuserid + "'}";

        Looper.prepare();
        String requestuseridfollow = "{'userid':'"
                + activityuserid + "'}";

        jsonString1 = ApiClient.postToPath("hotmom", "getshoucang", null,
                request);
        jsonString2 = ApiClient.postToPath("user", "getguanzhulist", null,
                requestuseridfollow);
        jsonString3 = ApiClient.postToPath("hotmom", "getshoucanglist", null,
                requestuserjson);
        jsonString4 = ApiClient.postToPath("hotmom", "getdianzanlist", null,
                requestuserid);


        // If any of the four calls returns null, nothing is parsed and only a failure Toast is
        // shown. The two id sets cleared above then stay empty.
        if(jsonString1==null||jsonString2==null||jsonString3==null||jsonString4==null) {
            Toast.makeText(activity, R.string.fail,
                    Toast.LENGTH_SHORT).show();
        } else {

        // A body of "0" from getshoucang skips all parsing, including the three id lists.
        if (jsonString1.compareTo("0") != 0 ) {
            final ArrayList<HashMap<Object,Object>> items = ApiClient.parseTopicDetails(jsonString1);
            final int numFollows = items.size();
            int numExisting = activity.topicList.size();
            // Walks backwards so that removing index i does not shift entries not yet checked;
            // empty maps are dropped before the new topics are appended.
            for (int i = numExisting - 1; i >= 0; i--) {
                if (activity.topicList.get(i).size() == 0)
                    activity.topicList.remove(i);
            }
            for (int i = 0; i < numFollows; i++) {
                Map<Object,Object> topic = items.get(i);
                activity.topicList.add(topic);
            }

            final ArrayList <Integer> followItems = ApiClient.parseTopicIds(jsonString2);
            final int followSize = followItems.size();
            for (int i = 0; i < followSize; i++) {
                Integer id = followItems.get(i);
                activity.pendingTopicIds.add(id);
            }

            final ArrayList <Integer> collectedItems = ApiClient.parseTopicIds(jsonString3);
            final int collectedSize = collectedItems.size();
            for (int i = 0; i < collectedSize; i++) {
                Integer id = collectedItems.get(i);
                activity.collectedTopicIds.add(id);
            }

            // praisedTopicIds is only added to in this method, not cleared at its start as the
            // other two sets are.
            final ArrayList <Integer> praisedItems = ApiClient.parseTopicIds(jsonString4);
            for (int i = 0; i < praisedItems.size(); i++) {
                Integer id = praisedItems.get(i);
                activity.praisedTopicIds.add(id);
            }
        }
      }


        final Message doneMsg = new Message();
        doneMsg.what = 2;
        activity.handler.sendMessage(doneMsg);
        Looper.loop();
        super.run();
    }

}

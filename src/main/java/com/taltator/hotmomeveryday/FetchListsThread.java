/*
 * Reloads the activity's topic list together with the current user's follow, favorite and like id
 * lists, all on a worker thread. It clears the follow and favorite id sets and then keeps or
 * empties posts according to the refreshing flag. After signalling 0x0001 it makes four POST calls
 * one after another. Only when all four replies are non-null and the topic reply is not "0" does
 * it parse them into posts, pendingIds, favoriteTopicIds and zanTopicIds. It signals 0x0002 on
 * every path, and the paging request reads the static loadState and page that the action threads
 * set.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

// 初始化页面线程
class FetchListsThread extends Thread {
    final Myfabuhot activity;

    FetchListsThread(Myfabuhot activity) {
        this.activity = activity;
    }

    public void run() {
        activity.pendingIds.clear();
        activity.favoriteTopicIds.clear();
        LogUtils.logError(activity.refreshing + "");
        // A refresh keeps the posts already shown and only lowers the flag, so the next run
        // without a refresh empties the list before loading.
        if (activity.refreshing) {
            activity.refreshing = false;
        } else {
            activity.posts.clear();
        }
        LogUtils.logError(activity.refreshing + "");
        Message message = new Message();
        message.what = 0x0001;
        activity.handler.sendMessage(message);
        long userid;
        SharedPreferences prefs = activity.guanzhuPrefs;// 获取保存关注
														// userid
        int userLoginMode = prefs.getInt("biaoji", 0);

        // With biaoji 0 the id is read as an int from the follow preferences; any other value
        // reads the long ID from the "uerid" preferences, defaulting to 0.
        if (userLoginMode == 0) {
            userid = prefs.getInt("userid", 0);
        } else {
            prefs = activity.getSharedPreferences("uerid", Context.MODE_PRIVATE); // 0
            userid = prefs.getLong("ID", 0);

        }
        SharedPreferences prefsClient = activity.getSharedPreferences(
                "clientInfo", Context.MODE_PRIVATE); // 0
        // The favorite list is looked up by this name, so a missing name sends the literal text "
        // null  ".
        String text = prefsClient.getString("name", "  null  ");

        // firstnumber and lastnumber carry loadState and page; after a tap at position 25 an
        // action thread leaves loadState 0 and page 3, and those values are sent.
        String params = "{'userid':'" + userid + "','firstnumber':'"
                + Myfabuhot.loadState + "','lastnumber':'" + Myfabuhot.page + "'}";
        String guanzhuparams = "{'userid':'" + userid + "'}";

        String shoucangparams = "{'expertname':'" + text + "'}";

        String dianzanparams = "{'user_id':'" + userid + "'}";

        // 加Looper.prepare()，否则Toast抛 Can't create handler inside thread
        Looper.prepare();
        // 1、获取最新的话题列表
        String fabu = ApiClient.postToPath("hotmom", "setmessageown", null,
                params);
        // 2、获取关注列表，我关注的人的ID，根据userid查询
        String gzresult = ApiClient.postToPath("user", "getguanzhulist", null,
                guanzhuparams);
        // 3、获取收藏列表，收藏的话题ID，根据用户名查询
        String scresult = ApiClient.postToPath("hotmom", "getshoucanglist",
                null, shoucangparams);
        // 4、获取点赞列表，我点赞的ID，根据点赞用户ID查询topicid
        String dianresult = ApiClient.postToPath("hotmom", "getdianzanlist",
                null, dianzanparams);
        // One failed call skips all parsing, so the id sets cleared at the start stay empty.
        if (fabu == null || gzresult == null || scresult == null
                || dianresult == null) {
            Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
        } else {
            // A reply of exactly "0" means no topics, and then none of the id lists are filled
            // either.
            if (fabu.compareTo("0") != 0) {
                final List<HashMap<Object, Object>> topicDetailArrays = ApiClient
                        .parseTopicDetails(fabu);
                // Add to existing messages
                int mesLength = topicDetailArrays.size();
                int postsLength = activity.posts.size();
                // Walks backwards so removing an entry does not shift the indices still to be
                // visited; empty maps are dropped before the new topics are appended.
                for (int i = postsLength - 1; i >= 0; i--) {
                    if (activity.posts.get(i).size() == 0) {
                        activity.posts.remove(i);
                    }
                }
                // 获取的话题列表插入话题总列表，每个话题组成一个Map<>,再add
                for (int i = 0; i < mesLength; i++) {
                    activity.posts.add(topicDetailArrays.get(i));

                }
                ArrayList<Integer> guanzhuArrays = ApiClient.parseTopicIds(gzresult);
                int guanzhuLength = guanzhuArrays.size();
                for (int i = 0; i < guanzhuLength; i++) {
                    activity.pendingIds.add(guanzhuArrays.get(i));

                }

                ArrayList<Integer> shoucangArrays = ApiClient.parseTopicIds(scresult);
                int shoucangLength = shoucangArrays.size();
                for (int i = 0; i < shoucangLength; i++) {
                    activity.favoriteTopicIds.add(shoucangArrays.get(i));

                }

                // zanTopicIds is appended to without being cleared in this method, unlike the
                // follow and favorite sets.
                ArrayList<Integer> diancanArrays = ApiClient.parseTopicIds(dianresult);
                for (int i = 0; i < diancanArrays.size(); i++) {
                    activity.zanTopicIds.add(diancanArrays.get(i));

                }

            }
        }
        // Sent on the success path and the failure path alike, so the handler hears back after
        // every run.
        Message message1 = new Message();
        message1.what = 0x0002;
        activity.handler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

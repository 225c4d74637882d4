/*
 * Runs a favorite request for the topic held in activity.count on a worker thread, and skips the
 * network call when that id is already in favoriteTopicIds. It first resets the shared static
 * paging fields from the saved list position and sends what 0x0001 to the activity handler. It
 * then shows a Toast and sends 0x0004 on the already-favorited path or 0x0003 after a request.
 * Looper.prepare comes before the Toasts so they can be built on this thread, and Looper.loop at
 * the end keeps the thread alive to run them.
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

// 收藏线程
class FavoriteThread extends Thread {
    final Myfabuhot activity;

    FavoriteThread(Myfabuhot activity) {
        this.activity = activity;
    }

    public void run() {
        Myfabuhot.loadState = 0;
        // The page comes from the saved list position at ten rows per page: position 25 gives
        // 25/10+1 = 3, and position 0 gives page 1.
        Myfabuhot.page = activity.positionPrefs.getInt("positionfabu", 0) / 10 + 1;
        LogUtils.logError(Myfabuhot.page + "");
        Message message = new Message();
        message.what = 0x0001;
        activity.handler.sendMessage(message);
        Looper.prepare();
        Message message1 = new Message();
        // 判断是否已收藏该话题
        if (activity.favoriteTopicIds.contains(activity.count)) {
            Toast.makeText(activity, "亲,您已收藏该贴", Toast.LENGTH_SHORT)
                    .show();
            message1.what = 0x0004;
        } else {
            // 给userid赋值
            SharedPreferences prefs;
            prefs = activity.getSharedPreferences("uerid", Context.MODE_PRIVATE); // 0
            // Falls back to 0 when no id is stored, and the request is still sent with userid 0.
            Long userid = prefs.getLong("ID", 0);
            LogUtils.logInfo(userid + "");
            SharedPreferences prefsClient = activity.getSharedPreferences(
                    "clientInfo", Context.MODE_PRIVATE); // 0
            String text = prefsClient.getString("name", "");
            // 设置post参数
            String params = "{'topicid':'" + activity.count + "','userid':'"
                    + userid + "','username':'" + text + "'}";
            // Only a null reply counts as failure; any non-null reply, whatever its content, is
            // reported as success.
            String shoucang = ApiClient.postToPath("hotmom", "shoucang", null,
                    params);
            if (shoucang == null) {
                Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity, "亲,您收藏成功", Toast.LENGTH_SHORT)
                        .show();
            }
            message1.what = 0x0003;
        }
        activity.handler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();

    }
}

/*
 * Runs a follow request off the UI thread: message 1 asks PersonalHomePage's handler to show
 * loading, the user/setguanzhu call sends both ids, a toast reports the outcome, and message 3
 * makes the handler call refreshData.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class FollowUserThread extends Thread {
    final PersonalHomePage personalHomePage;
    private final Long userId;
    private final int followedUserId;

    FollowUserThread(PersonalHomePage personalHomePage, Long userId, int followedUserId) {
        this.personalHomePage = personalHomePage;
        this.userId = userId;
        this.followedUserId = followedUserId;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        personalHomePage.messageHandler.sendMessage(message);

        final String params = "{'userid':'" + userId + "','guanzhuuserid':'" + followedUserId + "'}";
        LogUtils.logInfo(params);

        // Looper.prepare lets this worker thread create the Toasts below, since Toast.makeText
        // needs a Looper on the calling thread.
        Looper.prepare();
        String result = ApiClient.postToPath("user", "setguanzhu", null, params);
        // Only the exact reply "1" counts as success; null or any other text gets the fail string.
        if ("1".equals(result)) {
            Toast.makeText(personalHomePage, "恭喜您关注成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(personalHomePage, R.string.fail, Toast.LENGTH_SHORT).show();
        }

        Message message1 = new Message();
        message1.what = 3;
        personalHomePage.messageHandler.sendMessage(message1);

        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

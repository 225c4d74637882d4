/*
 * Loads the current user's points, nickname and pregnancy-time entries on a background thread. It
 * sends message 1 to the activity's handler at the start and message 2 at the end. The user id
 * comes from the "uerid" preferences, and the same userid body is posted to three paths in turn.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class LoadUserInfoThread extends Thread
{
    final Onephone activity;

    LoadUserInfoThread(Onephone activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // userList is cleared here but not refilled by this thread.
        this.activity.userList.clear();
        this.activity.tipTexts.clear();
        Message startMessage = new Message();
        startMessage.what = 1;
        this.activity.handler.sendMessage(startMessage);
        // A missing id reads as 0, and the requests are still sent with it.
        Long userId = Long.valueOf(this.activity.getSharedPreferences("uerid", 0).getLong("ID", 0L));
        String pointsJson = "{'userid':'" + userId + "'}";
        String nickNameJson = "{'userid':'" + userId + "'}";
        String timeJson = "{'userid':'" + userId + "'}";
        LogUtils.logInfo(pointsJson);
        // The looper lets this background thread show the failure Toast.
        Looper.prepare();
        String pointsResult = ApiClient.postToPath("food", "getownjifen", null, pointsJson);
        String nickNameResult = ApiClient.postToPath("food", "getownnickname", null, nickNameJson);
        String timeResult = ApiClient.postToPath("user", "gethuaiyuntime", null, timeJson);
        // The results are parsed only if all three replies arrived; otherwise a failure Toast
        // appears and tipTexts stays empty from the clear above.
        if ((pointsResult != null) && (nickNameResult != null) && (timeResult != null))
        {
            if (pointsResult.compareTo("0") != 0 || nickNameResult.compareTo("0") != 1 || timeResult.compareTo("0") != 1)
            {
                this.activity.tapTotal = ApiClient.parsePoints(pointsResult);
                this.activity.myUsername = ApiClient.parseNickName(nickNameResult);
                // tipTexts is replaced with a new list here, not filled in place.
                this.activity.tipTexts = ApiClient.parseTimeEntries(timeResult);
            }
        }
        else
        {
            Toast.makeText(this.activity, R.string.fail, Toast.LENGTH_SHORT).show();
        }
        Message doneMessage = new Message();
        doneMessage.what = 2;
        this.activity.handler.sendMessage(doneMessage);
        AppUtils.quitLoopAfterToasts();
        // Runs the queued Toast work until this thread's looper is quit, after the done message
        // has already gone out.
        Looper.loop();
        super.run();
    }
}

/*
 * Background step after posting a topic: message 1 asks Text's uiHandler to show loading, the
 * hotmom/fatiedejifen call sends the logged-in user's id, a toast reports the result, and message
 * 3 makes TextHandler clear the form and open Activity_main.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class PostTopicThread extends Thread {
    final Text text;

    PostTopicThread(Text text) {
        this.text = text;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        text.uiHandler.sendMessage(message);

        SharedPreferences sp1 = text.getSharedPreferences("uerid", 0);
        // The id comes from the "uerid" preferences under "ID" and defaults to 0 when absent.
        Long id = sp1.getLong("ID", 0L);

        final String params = "{'userid':'" + id + "'}";
        LogUtils.logInfo(params);

        Looper.prepare();
        String result = ApiClient.postToPath("hotmom", "fatiedejifen", null, params);
        // Here a reply of exactly "0" is success, unlike FollowUserThread, which expects "1".
        if ("0".equals(result)) {
            Toast.makeText(text, "恭喜您发帖成功,积分+5", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(text, R.string.fail, Toast.LENGTH_SHORT).show();
        }

        Message message1 = new Message();
        message1.what = 3;
        text.uiHandler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();

        super.run();
    }
}

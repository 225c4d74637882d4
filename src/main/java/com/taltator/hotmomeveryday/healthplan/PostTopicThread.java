/*
 * Claims the posting reward for the user and then leaves HuayandanPut. Message 1 shows loading,
 * the reply picks the toast, and message 3 makes the handler clear the title and switch to
 * Activity_main.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class PostTopicThread extends Thread {
    final HuayandanPut owner;

    PostTopicThread(HuayandanPut huayandanPut) {
        this.owner = huayandanPut;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        String str = "{'userid':'" + this.owner.getSharedPreferences("uerid", 0).getLong("ID", 0) + "'}";
        LogUtils.logInfo(str);
        Looper.prepare();
        // "0".equals also copes with a null reply, which counts as a failure.
        if ("0".equals(ApiClient.postToPath("hotmom", "fatiedejifen", null, str))) {
            Toast.makeText(this.owner, "恭喜您发帖成功,积分+5", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        }
        Message message2 = new Message();
        message2.what = 3;
        // Message 3 is sent after a failure too, so the screen is left either way.
        this.owner.handler.sendMessage(message2);
        Looper.loop();
        super.run();
    }
}

/*
 * Background request to user/cancelTheAttention for one target. It shows loading through
 * MainHandler2, posts the current and target ids, toasts only when the reply is exactly "1", and
 * then sends message 3 so the owner runs loadList() again.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class FollowThread2 extends Thread
{
    final Myguanzhu guanzhu;
    private final Long userId;
    private final int targetId;

    FollowThread2(Myguanzhu guanzhu, Long userId, int targetId)
    {
        this.guanzhu = guanzhu;
        this.userId = userId;
        this.targetId = targetId;
    }

    @Override
    public void run()
    {
        Message message = new Message();
        message.what = 1;
        guanzhu.handler.sendMessage(message);
        String json = "{'userid':'" + userId + "','guanzhuuserid':'" + targetId + "'}";
        LogUtils.logInfo(json);
        // prepare() gives this worker thread a Looper so Toast can be created here; loop() below
        // then blocks the thread until that looper is quit.
        Looper.prepare();
        String response = ApiClient.postToPath("user", "cancelTheAttention", null, json);
        if ("1".equals(response))
        {
            Toast.makeText(guanzhu, "\u53d6\u6d88\u5173\u6ce8", Toast.LENGTH_SHORT).show();
        }
        Message msg3 = new Message();
        msg3.what = 3;
        guanzhu.handler.sendMessage(msg3);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

/*
 * Background worker that posts a follow of guanzhuUserId by userId to user/setguanzhu. Like the
 * other workers here, it resets the static paging fields and sends message 1 before the call. It
 * shows a result Toast and sends message 3 after the call.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class FollowUserThread2 extends Thread {
	final Myshoucanghot activity;
	private final Long userId;
	private final int guanzhuUserId;

	FollowUserThread2(final Myshoucanghot myshoucanghot, final Long userId,
                      final int guanzhuUserId) {
		activity = myshoucanghot;
		this.userId = userId;
		this.guanzhuUserId = guanzhuUserId;
	}

	public void run() {
        Myshoucanghot.pageOffset = 0;
        Myshoucanghot.pageNumber = (activity.positionPrefs.getInt("positionshoucang", 0)) / 10 + 1;

        LogUtils.logError(String.valueOf(Myshoucanghot.pageNumber));

        Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);

        final String requestJson = "{'userid':'" + userId
                + "','guanzhuuserid':'" + guanzhuUserId + "'}";
        LogUtils.logInfo(requestJson);
        // Prepared so the Toasts below can be created on this thread.
        Looper.prepare();

        final String responseString = ApiClient.postToPath("user",
                "setguanzhu", null, requestJson);
        // Only an exact response of "1" counts as success; null or any other body shows the
        // failure string. Message 3 is sent in both cases.
        final Boolean complete = "1".equals(responseString);
        if (complete)
            Toast.makeText(activity, "恭喜您关注成功",
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, R.string.fail,
                    Toast.LENGTH_SHORT).show();

        final Message doneMsg = new Message();
        doneMsg.what = 3;
        activity.handler.sendMessage(doneMsg);
        Looper.loop();
        super.run();
	}

}

/*
 * Posts a comment on discuss.topicId from a worker thread, sending what=1 to the Discuss handler
 * before and what=2 after. On what=2 the handler clears the input and reloads the topics. A server
 * reply of "0" counts as success.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class PostDiscussThread extends Thread {

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		discuss.handler.sendMessage(msg);

		String phoneStr = "{'topicid':'" + discuss.topicId + "','fromuserid':'"
				+ discuss.fromUserId + "','fronusername':'" + quote(discuss.unusedUsername)
				+ "','content':'" + quote(discuss.pendingText) + "'}";
		LogUtils.logInfo(phoneStr);
		Looper.prepare();
		String result = ApiClient.postToPath("hotmom", "setdiscuss", null,
				phoneStr);
		// Comparing from the constant side treats a null reply as a failure instead of throwing.
		if ("0".equals(result)) {
			Toast.makeText(discuss, "恭喜您评论成功,积分+2", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(discuss, com.taltator.hotmomeveryday.R.string.fail,
					Toast.LENGTH_SHORT).show();
		}
		msg = new Message();
		msg.what = 2;
		discuss.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	final Discuss discuss;

	PostDiscussThread(Discuss discuss) {
		this.discuss = discuss;
	}

	/**
	 * Backslashes are escaped before single quotes so the backslashes added for quotes are not
	 * doubled. For example, it's becomes it\'s and a\b becomes a\\b. A null value becomes "null".
	 */
	private static String quote(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
}

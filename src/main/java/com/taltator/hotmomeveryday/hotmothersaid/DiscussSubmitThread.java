/*
 * Background thread that clears the topic list, sends handler message 1, posts the comment held in
 * the Discuss fields to the "hotmom"/"setexpert" path, shows a success or failure toast, then
 * sends message 2.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

class DiscussSubmitThread extends Thread {

	@Override
	public void run() {
		discuss.topicItems.clear();
		Message msg1 = new Message();
		msg1.what = 1;
		DiscussSubmitThread.this.discuss.handler.sendMessage(msg1);
		// The body is a single-quoted JSON-like object; the name and text go through quote, so a
		// comment of it's is sent as it\'s.
		String body = "{'topicid':'" + discuss.topicId + "','fromuserid':'"			
				+ discuss.fromUserId + "','fromusername':'" + quote(discuss.unusedUsername)
				+ "','text':'"
				+ quote(discuss.pendingText) + "','intnum':'"+discuss.intNum+"'"
				+ "}";
		// A Toast needs a Looper on the thread that shows it, so one is prepared here; Looper.loop
		// at the end blocks this thread until the looper quits.
		Looper.prepare();
		String results = ApiClient.postToPath("hotmom", "setexpert", null, body);
		// Only the exact reply "0" counts as success; null or any other reply shows the failure
		// text.
		if("0".equals(results)){
			Toast.makeText(discuss, "亲,恭喜您评论成功", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(discuss, R.string.fail, Toast.LENGTH_SHORT).show();
		}
		Message msg2 = new Message();
		msg2.what = 2;
		DiscussSubmitThread.this.discuss.handler.sendMessage(msg2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	final Discuss discuss;

	DiscussSubmitThread(Discuss discuss) {
		this.discuss = discuss;
	}

	private static String quote(Object value) {
		// Backslashes are doubled before quotes are escaped, so the backslash added before each
		// quote is not doubled again; null becomes the text null.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}
}

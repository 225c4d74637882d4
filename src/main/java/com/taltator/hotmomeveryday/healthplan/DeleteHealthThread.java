/*
 * Sends a delete request for one phone value on a worker thread, sending handler code 1 before the
 * call and code 4 after it, and shows the outcome as a toast from this thread.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class DeleteHealthThread extends Thread {
	private final String phone;

	@Override
	public void run() {
		Message msg=new Message();
		msg.what=1;
		search.handler.sendMessage(msg);
		String notice = "{'"+ "phone" + "':'" +phone+ "'}";
		LogUtils.logInfo(notice);
		// Looper.prepare gives this thread a message queue so Toast can be created here.
		Looper.prepare();
		String pushresult = ApiClient.postToPath("health","delete", null, notice);
		// Only a null reply counts as failure; any other reply is reported as success.
		if (pushresult == null ) {
			Toast.makeText(search, R.string.fail, Toast.LENGTH_SHORT).show();

		}else{
			Toast.makeText(search, "亲,删除成功", Toast.LENGTH_LONG).show();
		 
		}
		msg=new Message();
		msg.what=4;
		search.handler.sendMessage(msg);
		Looper.loop();
		super.run();
	}

	DeleteHealthThread(HealthSearch searchsearch, String phone) {
		search = searchsearch;
		this.phone = phone;
	}

	final HealthSearch search;
}

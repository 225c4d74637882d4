/*
 * Sends a delete request for one phone value off the UI thread. It sends message 0x01 to the
 * activity's handler first, and 0x04 once the outcome has been toasted.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class DeleteRecordThread extends Thread {
  DeleteRecordThread(final HuayandanActivity outer, final String phone) {
	this.outer = outer;
	this.phone = phone;
  }

  final HuayandanActivity outer;
  private final String phone;

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 0x01;
		outer.handler.sendMessage(msg);
		String json = "{'phone':'" + phone + "'}";
		LogUtils.logInfo(json);
		// Toast needs a Looper on the calling thread, so one is prepared here; Looper.loop below
		// then blocks this thread until that looper quits.
		Looper.prepare();
		String result = ApiClient.postToPath("health","delete", null, json);
		if (result == null)
			Toast.makeText(outer, R.string.fail, Toast.LENGTH_SHORT)
					.show();
		else {
			Toast.makeText(outer, "亲,删除成功", Toast.LENGTH_LONG).show();

		}
		msg = new Message();
		msg.what = 0x04;
		outer.handler.sendMessage(msg);
		Looper.loop();
		super.run();
	}
}

/*
 * Fetches messages for the stored user and the activity's position on a background thread,
 * appending the parsed rows to the activity's dataList. It sends 0x01 to the activity's handler
 * before the request and 0x03 after it, and reports a failure or an empty result with toasts.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 拉取留言列表的线程
 */
class LoadMessagesThread extends Thread {
  LoadMessagesThread(final HuayandanActivity outer) {
	this.outer = outer;
  }

  final HuayandanActivity outer;

	@Override
	public void run() {
		outer.dataList.clear();
		Message msg = new Message();
		msg.what = 0x01;
		outer.handler.sendMessage(msg);
		// The user id comes from the prefs file "uerid", key "ID", and is 0 when absent.
		long uerid = outer.getSharedPreferences("uerid", 0).getLong("ID", 0);
		String json = "{'userid':'" + uerid + "','position':'"
				+ outer.position + "'}";
		LogUtils.logInfo(json);
		Looper.prepare();
		String result = ApiClient.postToPath("health","getmessage", null, json);
		if (result == null)
			Toast.makeText(outer, R.string.fail, Toast.LENGTH_SHORT)
					.show();
		else {
			// A body of exactly "0" means there are no rows, which is shown with R.string.noend;
			// any other body is parsed by ApiClient.parseLocations into maps.
			if (result.compareTo("0") != 0) {
				ArrayList<HashMap<Object, Object>> datas = ApiClient
						.parseLocations(result);
				int datasSize = datas.size();
				int datalists = outer.dataList.size();
				for(int i=0;i<datalists;i++)
				{
					if (outer.dataList.get(i).size() == 0) {
						outer.dataList.remove(i);
					}
				}
					
				for (int i = 0; i < datasSize; i++) {
					outer.dataList.add(datas.get(i));
				}
			} else {
				Toast.makeText(outer, R.string.noend,
						Toast.LENGTH_LONG).show();

			}
		}
		msg = new Message();
		msg.what = 0x03;
		outer.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}

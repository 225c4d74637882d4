/*
 * Sends a follow request on a worker thread and reports the result as a toast. Before the request
 * it resets the static resumeFlag to 0, derives currentPageNumber from the saved list position and
 * posts message 1 to refreshHandler. Once user/setguanzhu answers, it posts message 3.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class FollowThread extends Thread {
	final Hotmomsaid owner;
	private final Long longPuserid;
	private final int pInt;
	FollowThread(Hotmomsaid __ownerself, Long longPuserid, int pInt)
	{
		this.owner = __ownerself;
		this.longPuserid = longPuserid;
		this.pInt = pInt;
	}
	@Override
	public void run() {
		Hotmomsaid.resumeFlag = 0;
		// Integer division gives ten rows per page, so a saved position of 25 gives 25 / 10 + 1 =
		// 3, and a missing key gives page 1.
		int lastnumber = owner.positionPrefs
				.getInt("position", 0)
				/ 10 + 1;
		Hotmomsaid.currentPageNumber = lastnumber;
		LogUtils.logError(Hotmomsaid.currentPageNumber + "");
		Message msg = new Message();
		msg.what = 1;
		owner.refreshHandler.sendMessage(msg);
		// 参数转化成json格式
		String jsonNames = "{'userid':'" + longPuserid + "','guanzhuuserid':'"
				+ pInt + "'}";
		LogUtils.logInfo(jsonNames);
		Looper.prepare();

		String result = ApiClient.postToPath("user", "setguanzhu", null,
				jsonNames);
		// Only the exact reply "1" counts as success; null or any other text shows the failure
		// toast.
		if ("1".equals(result)) {
			Toast.makeText(owner, "恭喜您关注成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner, R.string.fail, Toast.LENGTH_SHORT).show();
		}

		msg = new Message();
		msg.what = 3;
		owner.refreshHandler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}

/*
 * Worker that saves the foods picked on Myfoodnutrition as a new record. It posts 1 to show
 * loading and asks "gettopic" for the user's latest topic id. When foodAmounts is non-empty, it
 * sends the amounts to "getData" with that id and a timestamp. Message 3 is posted whatever the
 * outcome, and NutritionHandler handles it by calling startSaveThread.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class TopicSubmitThread extends Thread {
	final Myfoodnutrition activity;

	TopicSubmitThread(Myfoodnutrition myfoodnutrition) {
		super();
		activity = myfoodnutrition;
	}

	public void run() {
		Message m = new Message();
		m.what = 1;
		activity.handler.sendMessage(m);
		// The Looper lets the failure and no-food Toasts below be shown from this worker thread.
		Looper.prepare();
		SharedPreferences sharedPreferences = activity.getSharedPreferences("uerid", 0);
		Long userId = Long.valueOf(sharedPreferences.getLong("ID", 0L));

		//获得topicid
		String body = "{'userid':'" + userId + "'}";
		String str = ApiClient.postToPath("food", "gettopic",
				null, body);
		if(str == null)
		{
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		}
		else
		{
			int j = ApiClient.parseLastTopicId(str);

			SimpleDateFormat dformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());
			String time = dformat.format(date);

			String topicId = "";
			if(activity.foodAmounts.size() != 0)
			{
				// Example: amounts 2, 1 and 3 join to "2-1-3-", the listnum value sent; every
				// amount, including the last, is followed by a dash.
				for(int i = 0;i < activity.foodAmounts.size();i++)
				{
					topicId = topicId + activity.foodAmounts.get(i) + "-";
				}

				String body1 = "{'userid':'" + userId + "','topicid':'" + j + "','time':'" + time + "','listnum':'" + topicId + "','foodlist':''}";
				String str1 = ApiClient.postToPath("food", "getData",
						null, body1);
				// Only the reply "0" counts as success; null or any other body shows the failure
				// toast.
				if(str1 == null || !str1.equals("0"))
				{
					Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(activity, "您还未添加食物", Toast.LENGTH_SHORT).show();
			}

		}

		m = new Message();
		m.what = 3;
		activity.handler.sendMessage(m);

		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}
}

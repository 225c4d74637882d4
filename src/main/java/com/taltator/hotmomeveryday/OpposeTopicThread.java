/*
 * Background thread that sends an oppose request for one topic and toasts the result. Like the
 * other Myhuifuhot threads, it points paging at the saved position's page. It sends 1 to the UI
 * handler before the request and 3 after, and prepares a Looper so the toasts can show.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class OpposeTopicThread extends Thread
{
  final Myhuifuhot activity;
  private final int topicId;
  OpposeTopicThread(Myhuifuhot myhuifuhot,int topicId)
  {
    activity = myhuifuhot;
    this.topicId = topicId;
  }

  public void run()
  {
    Myhuifuhot.pageOffset = 0;
    Myhuifuhot.pageNumber = activity.positionPrefs.getInt("positionhuifu", 0) / 10 + 1;
    Message localMessage1 = new Message();
    localMessage1.what = 1;
    activity.uiHandler.sendMessage(localMessage1);
    // The user ID comes from the activity's userId field, not from preferences.
    String str = "{'userid':'" + activity.userId + "','topicid':'" + topicId + "'}";
    LogUtils.logInfo(str);
    Looper.prepare();
    // A reply of "0" counts as success; any other reply shows the failure string.
    if ("0".equals(ApiClient.postToPath("hotmom", "fandui", null, str))) {
    Toast.makeText(activity, "恭喜您反对成功", Toast.LENGTH_SHORT).show();
    }else{
      Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
    }
    Message localMessage2 = new Message();
    localMessage2.what = 3;
    activity.uiHandler.sendMessage(localMessage2);
    // Looper.loop below blocks this thread until the Looper quits.
    AppUtils.quitLoopAfterToasts();
    Looper.loop();
    super.run();
  }
}

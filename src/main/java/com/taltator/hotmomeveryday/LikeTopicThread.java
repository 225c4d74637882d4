/*
 * Background thread that praises a topic for the stored user and toasts the outcome. Like the
 * other Myhuifuhot threads, it points paging at the saved position's page and sends 1 to the UI
 * handler. It then sends 4 if the topic was already praised, or 3 after a server request.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class LikeTopicThread extends Thread

{
  final Myhuifuhot activity;
  private final int topicId;
  LikeTopicThread(Myhuifuhot myhuifuhot,int topicId)
  {
    this.activity = myhuifuhot;
    this.topicId = topicId;
  }

  public void run()
  {
    Myhuifuhot.pageOffset = 0;
    // Page number is the saved position divided by 10, plus one; position 9 gives page 1.
    Myhuifuhot.pageNumber = activity.positionPrefs.getInt("positionhuifu", 0) / 10 + 1;
    LogUtils.logError(new StringBuilder(String.valueOf(Myhuifuhot.pageNumber)).toString());
    Message message = new Message();
    message.what = 1;
    activity.uiHandler.sendMessage(message);
    // Its what code is set below, depending on which branch runs.
    Message localMessage = new Message();
    Looper.prepare();
    // When praisedIds already holds this topic ID, no request is sent.
    if (activity.praisedIds.contains(topicId)) {
      Toast.makeText(activity, "亲,您已点赞该贴", Toast.LENGTH_SHORT).show();
      localMessage.what = 4;
    }else{
      // Unlike OpposeTopicThread, this reads the user ID straight from the "uerid" preferences.
      long l = activity.getSharedPreferences("uerid", 0).getLong("ID", 0L);
      String str = "{'userid':'" + l + "','topicid':'" + topicId + "'}";
      LogUtils.logInfo(str);
      // Here success is a reply of "0", unlike the "1" that FollowUserThread expects.
      if ("0".equals(ApiClient.postToPath("hotmom", "dianzan", null, str))) {
      Toast.makeText(activity, "恭喜您点赞成功,积分+1", Toast.LENGTH_SHORT).show();
      }else{
        Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
      }
      localMessage.what = 3;
    }
    activity.uiHandler.sendMessage(localMessage);
    Looper.loop();
    super.run();
  }
}

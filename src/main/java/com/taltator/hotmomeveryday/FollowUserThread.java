/*
 * Background thread that asks the server to make one user follow another and toasts the result. It
 * first points Myhuifuhot's paging at the page holding the saved position. It sends 1 to the UI
 * handler before the request and 3 after, and runs a Looper on this thread so the toasts can show.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class FollowUserThread extends Thread
{
  final Myhuifuhot activity;
  private final Long userId;
  private final int followedUserId;

  FollowUserThread(Myhuifuhot myhuifuhot, Long userId, int followedUserId)
  {
    activity = myhuifuhot;
    this.userId = userId;
    this.followedUserId = followedUserId;
  }

  public void run()
  {
    Myhuifuhot.pageOffset = 0;
    // The page comes from the saved position divided by 10, plus one: position 25 gives 25/10+1 =
    // page 3.
    Myhuifuhot.pageNumber = activity.positionPrefs.getInt("positionhuifu", 0) / 10 + 1;
    LogUtils.logError(new StringBuilder(String.valueOf(Myhuifuhot.pageNumber)).toString());
    Message message = new Message();
    message.what = 1;
    activity.uiHandler.sendMessage(message);
    // The request body is a single-quoted JSON-like string, e.g.
    // {'userid':'7','guanzhuuserid':'12'}.
    String str = "{'userid':'" + userId + "','guanzhuuserid':'" + followedUserId + "'}";
    LogUtils.logInfo(str);
    // A Looper is prepared because Toast needs one on the thread that shows it.
    Looper.prepare();
    // Only a reply of exactly "1" counts as success; any other reply, including null, shows the
    // failure string.
    if ("1".equals(ApiClient.postToPath("user", "setguanzhu", null, str)))
      Toast.makeText(activity, "恭喜您关注成功", Toast.LENGTH_SHORT).show();
    else
      Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
    Message localMessage = new Message();
    localMessage.what = 3;
    activity.uiHandler.sendMessage(localMessage);
    // Looper.loop blocks this thread until its Looper quits, so super.run runs only after that.
    AppUtils.quitLoopAfterToasts();
    Looper.loop();
    super.run();

  }
}

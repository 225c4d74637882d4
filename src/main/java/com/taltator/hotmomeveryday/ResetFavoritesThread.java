/*
 * Thread that resets Myshoucanghot's favorites paging to the start. It sends 1 (show loading),
 * zeroes the shared static offsets, sets page 1, and clears the saved "positionshoucang". It then
 * sends 3 so the handler reloads topics.
 */
package com.taltator.hotmomeveryday;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class ResetFavoritesThread extends Thread
{
  final Myshoucanghot activity;
  ResetFavoritesThread(Myshoucanghot m)
  {
   activity = m;
  }

  public void run()
  {
    Message localMessage1 = new Message();
    localMessage1.what = 1;
    activity.handler.sendMessage(localMessage1);
    // With defaultOffset back at 0, the next NextFavoritesPageThread step again lands on offset 1.
    Myshoucanghot.defaultOffset = 0;
    Myshoucanghot.pageOffset = 0;
    Myshoucanghot.pageNumber = 1;
    activity.positionEditor.putInt("positionshoucang", 0);
    activity.positionEditor.commit();
    LogUtils.logError(new StringBuilder(String.valueOf(Myshoucanghot.pageOffset)).toString());
    Message localMessage2 = new Message();
    localMessage2.what = 3;
    activity.handler.sendMessage(localMessage2);
    super.run();
  }
}

/*
 * Thread that moves Myshoucanghot's favorites list forward one page step. It marks refreshing and
 * sends 1 (show loading), bumps the shared static offset, and saves ten times that offset as the
 * scroll position. It then sends 3 so the handler calls loadTopics.
 */
package com.taltator.hotmomeveryday;

import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class NextFavoritesPageThread extends Thread
{
  final Myshoucanghot activity;
  NextFavoritesPageThread(Myshoucanghot s)
  {
    activity = s;
  }

  public void run()
  {
    activity.refreshing = true;
    Message localMessage1 = new Message();
    localMessage1.what = 1;
    activity.handler.sendMessage(localMessage1);
    // The offsets are static, so all instances share them; starting from 0, one call gives offset
    // 1 and a saved position of 10.
    Myshoucanghot.defaultOffset = 1 + Myshoucanghot.defaultOffset;
    Myshoucanghot.pageOffset = Myshoucanghot.defaultOffset;
    Myshoucanghot.pageNumber = 1;
    activity.positionEditor.putInt("positionshoucang", 10 * Myshoucanghot.pageOffset);
    activity.positionEditor.commit();
    LogUtils.logError(new StringBuilder(String.valueOf(Myshoucanghot.pageOffset)).toString());
    Message localMessage2 = new Message();
    localMessage2.what = 3;
    activity.handler.sendMessage(localMessage2);
    super.run();
  }
}

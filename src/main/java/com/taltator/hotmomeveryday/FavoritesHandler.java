/*
 * Handler for Myshoucanghot that turns message codes from its worker threads into UI work. Code 1
 * shows the loading indicator, 4 hides it, and 3 calls loadTopics. Code 2 hides loading, stops
 * list loading, installs a fresh TopicAdapter and scrolls to the saved position. Other codes only
 * reach super.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class FavoritesHandler extends Handler
{
  final Myshoucanghot activity;
  FavoritesHandler(Myshoucanghot myshoucanghot)
  {
   activity = myshoucanghot;
  }

  public void handleMessage(Message paramMessage)
  {

    switch (paramMessage.what)
    {
      default:
        break;
      case 3:
        activity. loadTopics();
        break;
      case 1:
        activity.tagManager.showLoading();
        break;
      case 4:
        activity.tagManager.hideLoading();
        break;
      case 2:
        activity.tagManager.hideLoading();
        activity.stopListLoading();
        // A new adapter is built on each load rather than reusing the old one.
        activity.adapter =  activity.new TopicAdapter();
        activity.adapter.notifyDataSetChanged();
        activity.listView.setAdapter(activity.adapter);
        // The target row is the saved "positionshoucang" plus one; a saved 10 selects row 11.
        activity.listView.setSelection(1 + activity.positionPrefs.getInt("positionshoucang", 0));
    }
    super.handleMessage(paramMessage);
  }
}

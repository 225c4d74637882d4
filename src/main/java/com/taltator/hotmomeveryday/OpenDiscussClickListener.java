/*
 * Click handler that opens the Discuss screen for a topic. After saving the tapped list position,
 * a user with no stored ID goes through LoginGate. Otherwise "classname" in the "position"
 * preferences is cleared, and Discuss starts with the topic ID under "topicid".
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class OpenDiscussClickListener
        implements View.OnClickListener
{
  final Myhuifuhot.TopicAdapter outer;
  private final int position;
  private final Integer topicId;
  OpenDiscussClickListener(Myhuifuhot.TopicAdapter outer,int position,Integer topicId)
  {
    this.outer = outer;
    this.position = position;
    this.topicId = topicId;
  }

  public void onClick(View paramView)
  {
    outer.activity.positionEditor.putInt("positionhuifu", position);
    outer.activity.positionEditor.commit();
    LogUtils.logError(new StringBuilder(String.valueOf(position)).toString());
    // 0 is the default when no ID is stored, and it is treated as logged out.
    long l = outer.activity.getSharedPreferences("uerid", 0).getLong("ID", 0L);
    if (Long.valueOf(l).longValue() == 0L)
    {
      LoginGate localLoginGate = new LoginGate(outer.activity);
      localLoginGate.checkLogin(outer.activity, Personshezhi.class);
    }
    else
    {
      // commit writes synchronously, so the cleared value is stored before the new screen starts.
      outer.activity.getSharedPreferences("position", 0).edit().putString("classname", "").commit();
      Intent localIntent = new Intent();
      Bundle localBundle = new Bundle();
      // putInt takes an int, so topicId is unboxed here; a null topicId would throw
      // NullPointerException.
      localBundle.putInt("topicid", topicId);
      localIntent.setClass(outer.activity, Discuss.class);
      localIntent.putExtras(localBundle);
      outer.activity.startActivity(localIntent);
    }
  }
}

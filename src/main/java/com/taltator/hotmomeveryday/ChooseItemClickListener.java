/*
 * Click handler for a reply-list row. It saves the tapped position, then either routes a user
 * without a stored ID through LoginGate, or sets the activity's topicCount to the row's value and
 * calls loadReplies.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ChooseItemClickListener implements View.OnClickListener
{
  final Myhuifuhot.TopicAdapter outer;
  final private int position;
  final private Integer value;

  ChooseItemClickListener(Myhuifuhot.TopicAdapter outer,  int position,  Integer value)
  {
    this.outer = outer;
    this.position = position;
    this.value = value;
  }

  public void onClick(View paramView)
  {
    outer.activity.positionEditor.putInt("positionhuifu", position);
    outer.activity.positionEditor.commit();
    LogUtils.logError(new StringBuilder(String.valueOf(position)).toString());
    // 0L, the default when no "ID" is stored, sends the user to log in.
    long districtLong = outer.activity.getSharedPreferences("uerid", android.content.Context.MODE_PRIVATE).getLong("ID", 0L);
    if (Long.valueOf(districtLong).longValue() == 0L)
    {
      LoginGate localLoginGate = new LoginGate(outer.activity);
      localLoginGate.checkLogin(outer.activity, Personshezhi.class);
    }
    else
    {
      // The value is set on the activity rather than passed in, because loadReplies takes no
      // arguments.
      outer.activity.topicCount = value;
      outer.activity.loadReplies();
    }
  }
}

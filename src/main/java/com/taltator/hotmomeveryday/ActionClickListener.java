/*
 * Click handler for one topic row. It saves the tapped list position to preferences. A user with
 * no stored ID is sent through LoginGate; otherwise the row's value goes to the activity's
 * favoriteTopic.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ActionClickListener
        implements View.OnClickListener
{
  final Myhuifuhot.TopicAdapter outer;
  private final int position;
  private final Integer value;
  ActionClickListener(Myhuifuhot.TopicAdapter outer,int position,Integer value)
  {
    this.outer = outer;
    this.position = position;
    this.value = value;
  }

  public void onClick(View paramView)
  {
    // The position is saved before the login check, so it is kept even when the user is sent off
    // to log in.
    outer.activity.positionEditor.putInt("positionhuifu", position);
    outer.activity.positionEditor.commit();

    LogUtils.logError(new StringBuilder(String.valueOf(position)).toString());
    // An ID of 0 is the default when "uerid" holds no "ID", and it is treated as logged out.
    long l = outer.activity.getSharedPreferences("uerid", 0).getLong("ID", 0L);
    if (Long.valueOf(l).longValue() == 0L)
    {
      LoginGate localLoginGate = new LoginGate(outer.activity);
      localLoginGate.checkLogin(outer.activity, Personshezhi.class);
    }
    else
    {
			outer.activity.favoriteTopic(value);
    }
  }
}

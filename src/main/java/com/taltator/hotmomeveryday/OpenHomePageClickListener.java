/*
 * Click handler that opens PersonalHomePage for the poster of a topic row. It saves the tapped
 * position, sends a logged-out user (stored ID 0) to LoginGate, and stops there. Otherwise it
 * passes the username, the phone, and the row's "userid" from the activity's topics list as Intent
 * extras.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.PersonalHomePage;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class OpenHomePageClickListener implements View.OnClickListener
{
  final Myhuifuhot.TopicAdapter outer;
  final private int position;
  final private String username;
  final private String phone;

  OpenHomePageClickListener(Myhuifuhot.TopicAdapter outer,  int position, String username, String phone)
  {
    this.outer = outer;
    this.position = position;
    this.username = username;
    this.phone = phone;
  }

  public void onClick(View paramView)
  {
    outer.activity.positionEditor.putInt("positionhuifu", position);
    outer.activity.positionEditor.commit();
    LogUtils.logError(new StringBuilder(String.valueOf(position)).toString());
    long districtLong = outer.activity.getSharedPreferences("uerid", 0).getLong("ID", 0L);
    if (Long.valueOf(districtLong).longValue() == 0L)
    {
      LoginGate localLoginGate = new LoginGate(outer.activity);
      localLoginGate.checkLogin(outer.activity, Personshezhi.class);
     // The early return keeps the Intent below from being built for a logged-out user.
     return;
    }
    Intent localIntent = new Intent();
    Bundle localBundle = new Bundle();
    localBundle.putString("username", username);
    localBundle.putString("phone", phone);
    // The user ID is read from topics at this same position; the cast requires an Integer there,
    // and position must be a valid index into topics.
    localBundle.putInt("userid",(Integer)outer.activity.topics.get(position).get("userid"));
    localIntent.putExtras(localBundle);
    localIntent.setClass(outer.activity, PersonalHomePage.class);
    outer.activity.startActivity(localIntent);
  }
}

/*
 * Click handler that shares a topic after a login check. It saves the tapped position, then picks
 * one of three share paths by testing type and extra. With no type, topicStore shares id and
 * title. With a type but no extra, the activity's shareTopic gets the image width and height. With
 * both, topicStore shares id and extra.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ReplyClickListener
        implements View.OnClickListener
{
  final Myhuifuhot.TopicAdapter outer;
  private final int position;
  private final String type ;
  private final String id;
  private final String title;
  private final String extra;
  private final Integer width;
  private final Integer height;
  ReplyClickListener(Myhuifuhot.TopicAdapter outer,int position,String type,String id,  String title,
                     String extra, Integer width, Integer height)
  {
    this.outer = outer;
    this.position = position;
    this.type = type;
    this.id = id;
    this.title = title;
    this.extra = extra;
    this.width = width;
    this.height = height;
  }

  public void onClick(View paramView)
  {
    outer.activity.positionEditor.putInt("positionhuifu", position);
    outer.activity.positionEditor.commit();
    LogUtils.logError(new StringBuilder(String.valueOf(position)).toString());
    long l = outer.activity.getSharedPreferences("uerid", 0).getLong("ID", 0L);
    if (Long.valueOf(l).longValue() == 0L)
    {
      LoginGate localLoginGate = new LoginGate(outer.activity);
      localLoginGate.checkLogin(outer.activity, Personshezhi.class);

    }
    else
    {
      // The literal string "null" counts as empty just like ""; a real null type would throw
      // NullPointerException here.
      if ((type.equals("null")) || (type.equals("")))
      {
        outer.activity.topicStore.share(id,title,outer.activity);

      }
      else
      {
        LogUtils.logError(extra);
        // The same rule applies to extra: with "" or "null", there is no extra text, so sizing
        // goes through shareTopic.
        if ((extra.equals("")) || (extra.equals("null"))){

          outer.activity.shareTopic(id,title,type,width,height);
        }
        else
        {
          outer.activity.topicStore.share(id, extra,outer.activity);
        }
      }
    }
  }
}

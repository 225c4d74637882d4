/*
 * Click handler that opens its stored URL with an ACTION_VIEW intent from the adapter's activity,
 * so the system picks the app that handles it.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener
        implements View.OnClickListener
{
  OpenUrlClickListener(final Myhuifuhot.TopicAdapter outer, final String url){
    this.outer = outer;
    this.url = url;
    }
  final Myhuifuhot.TopicAdapter outer;
  private final String url;
  public void onClick(View paramView)
  {
    // Uri.parse does not check the text; if no app handles the URI, startActivity throws
    // ActivityNotFoundException.
    Uri localUri = Uri.parse(url);
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    outer.activity.startActivity(localIntent);
  }
}

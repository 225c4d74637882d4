/*
 * Click handler that calls onBackPressed on the Myshoucanghot activity it was built with, so a tap
 * acts like the system back key.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class BackClickListener3
        implements View.OnClickListener
{
  final Myshoucanghot activity;
  BackClickListener3(Myshoucanghot myshoucanghot)
  {
    activity = myshoucanghot;
  }
  public void onClick(View paramView) {
    activity.onBackPressed();
  }
}

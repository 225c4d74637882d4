/*
 * Click listener bound to a Myhuifuhot.TipAdapter whose onClick body is empty, so clicks routed
 * here have no effect.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
  final Myhuifuhot.TipAdapter owner;
  EmptyClickListener(Myhuifuhot.TipAdapter same)
  {
    owner = same;
  }

  public void onClick(View paramView)
  {
  }
}

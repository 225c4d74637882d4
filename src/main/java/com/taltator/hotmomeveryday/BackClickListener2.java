/*
 * Same as the Myguanzhu back listener but bound to Myhuifuhot: a click calls that activity's
 * onBackPressed().
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
    final Myhuifuhot activity;

    BackClickListener2(Myhuifuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}

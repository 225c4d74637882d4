package com.taltator.hotmomeveryday;

import android.view.View;

/**
 * Makes a view act like the Back key for the Myfabuhot screen.
 */
class BackClickListener6 implements View.OnClickListener
{
    final Myfabuhot activity;

    BackClickListener6(Myfabuhot activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onBackPressed();
    }
}

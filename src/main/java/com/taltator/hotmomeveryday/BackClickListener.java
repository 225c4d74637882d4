/*
 * Makes a view click behave like the system Back key on the Myguanzhu screen by calling its
 * onBackPressed().
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
    final Myguanzhu guanzhu;

    BackClickListener(Myguanzhu guanzhu)
    {
        this.guanzhu = guanzhu;
    }

    @Override
    public void onClick(View view)
    {
        guanzhu.onBackPressed();
    }
}

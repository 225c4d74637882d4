/*
 * A click listener bound to one Myfabuhot picture adapter; a click on its view changes no state.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

class PictureClickListener implements View.OnClickListener
{
    final Myfabuhot.PictureZanAdapter pictureZanAdapter;

    PictureClickListener(Myfabuhot.PictureZanAdapter pictureZanAdapter)
    {
        this.pictureZanAdapter = pictureZanAdapter;
    }

    @Override
    public void onClick(View arg0)
    {
    }
}

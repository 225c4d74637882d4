/*
 * Back button on the TipPicture screen: a tap calls onBackPressed, the same path as the system
 * back key.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class TipPictureBackClickListener implements View.OnClickListener {

    final TipPicture picture;

    TipPictureBackClickListener(TipPicture picture) {
        this.picture = picture;
    }

    @Override
    public void onClick(View v) {
        picture.onBackPressed();

    }

}

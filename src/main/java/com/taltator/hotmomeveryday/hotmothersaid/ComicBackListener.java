/*
 * Back button for the Comic screen: a tap calls onBackPressed, the same path the system back key
 * takes.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class ComicBackListener implements View.OnClickListener {

    final Comic comic;

    ComicBackListener(Comic comic) {
        this.comic = comic;
    }

    @Override
    public void onClick(View v) {
        comic.onBackPressed();
    }
}

/*
 * Back button on the Tip screen: a tap runs Tip's onBackPressed, as the system back key does.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class TipBackClickListener implements View.OnClickListener {

    final Tip tip;

    TipBackClickListener(Tip tip) {
        this.tip = tip;
    }

    @Override
    public void onClick(View v) {
        tip.onBackPressed();
    }
}

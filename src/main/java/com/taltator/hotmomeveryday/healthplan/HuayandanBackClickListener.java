/*
 * Back control for HuayandanPut: a click goes through the activity's onBackPressed, the same path
 * as the system back key.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class HuayandanBackClickListener implements View.OnClickListener {
    final HuayandanPut owner;

    HuayandanBackClickListener(HuayandanPut huayandanPut) {
        this.owner = huayandanPut;
    }

    @Override
    public void onClick(View view) {
        this.owner.onBackPressed();
    }
}

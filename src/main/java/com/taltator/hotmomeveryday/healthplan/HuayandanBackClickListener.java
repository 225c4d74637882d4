package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class HuayandanBackClickListener implements View.OnClickListener {
    final HuayandanPut this$0;

    HuayandanBackClickListener(HuayandanPut huayandanPut) {
        this.this$0 = huayandanPut;
    }

    @Override
    public void onClick(View view) {
        this.this$0.onBackPressed();
    }
}

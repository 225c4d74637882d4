package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

/**
 * Mode 0 fills the size grid with the size adapter. Any other mode fills the colour grid with the
 * colour adapter.
 */
class TextAdapterSwitchListener implements View.OnClickListener {

    private final int       mode;
    final Text.TextAdapterHolder holder;

    TextAdapterSwitchListener(Text.TextAdapterHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            holder.activity.textSizeGrid.setAdapter(holder.activity.textSizeAdapter);
        } else {
            holder.activity.colorGrid.setAdapter(holder.activity.textColorAdapter);
        }

    }

}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

/**
 * Mode 0 fills the size grid with the size adapter and shows it. Any other mode fills the colour
 * grid with the text colour adapter and shows it.
 */
class TextAdapterSwitchListener implements View.OnClickListener {

    private final int       mode;
    final Text.PopMenuAdapter holder;

    TextAdapterSwitchListener(Text.PopMenuAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            holder.activity.textSizeGrid.setAdapter(holder.activity.textSizeAdapter);
            holder.activity.phonePopup.dismiss();
            holder.activity.textSizePopup.showAsDropDown(holder.activity.rootView);
        } else {
            holder.activity.colorGrid.setAdapter(holder.activity.textColorAdapter);
            holder.activity.phonePopup.dismiss();
            holder.activity.colorPopup.showAsDropDown(holder.activity.rootView);
        }

    }

}

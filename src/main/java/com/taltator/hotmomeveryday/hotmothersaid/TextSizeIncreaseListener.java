package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

/**
 * Size-up button for either field: mode 0 raises the title size by one and any other mode raises
 * the body size. Both editors then take their current sizes.
 */
class TextSizeIncreaseListener implements View.OnClickListener {

    private final int       mode;
    final Text.TextSizeAdapter holder;

    TextSizeIncreaseListener(Text.TextSizeAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {

        if (mode == 0) {
            holder.activity.titleSize = holder.activity.titleSize + 1;
        } else {
            holder.activity.textSize = holder.activity.textSize + 1;
        }
        // Both sizes are reapplied on each tap. textSize and titleSize are also the values
        // submitPost sends.
        holder.activity.bodyEdit.setTextSize(holder.activity.textSize);
        holder.activity.titleEdit.setTextSize(holder.activity.titleSize);
    }

}

/*
 * Handles a tap on one swatch of the text colour grid. The listener's fixed mode picks a colour,
 * which is applied to both the title and body editors, and the mode is put under "textcolor"
 * through backColorEditor. The senders read "textcolor" back (default 12) and post it as a string,
 * so the stored value is an index into this table.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.Color;
import android.view.View;

class TextColorListener implements View.OnClickListener {

    /**
     * Index from 0 to 11, fixed for each grid cell.
     */
    private final int        mode;
    final Text.TextColorAdapter holder;

    TextColorListener(Text.TextColorAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // The same twelve colours in the same order as BackgroundColorListener. Example: mode 3
        // sets both editors to #e5a8b0 and stores 3. A mode outside 0 to 11 changes nothing.
        if (mode == 0) {

            // The title and body always share one colour, since only one index is stored for both.
            holder.activity.titleEdit.setTextColor(Color.parseColor("#fb4250"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#fb4250"));

            // Only the index is stored, so reordering this table changes which colour an already
            // saved index stands for.
            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 1) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#eb6abe"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#eb6abe"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 2) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#dc6176"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#dc6176"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 3) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#e5a8b0"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#e5a8b0"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 4) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#dc9e75"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#dc9e75"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 5) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#3bafa6"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#3bafa6"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 6) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#00a585"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#00a585"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 7) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#0083c7"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#0083c7"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 8) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#27aabe"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#27aabe"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 9) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#848ebf"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#848ebf"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 10) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#c488c6"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#c488c6"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        } else if (mode == 11) {
            holder.activity.titleEdit.setTextColor(Color.parseColor("#6c7e7e"));
            holder.activity.bodyEdit.setTextColor(Color.parseColor("#6c7e7e"));

            holder.activity.backColorEditor.putInt("textcolor", mode);

        }

    }

}

/*
 * Handles a tap on one swatch of the background colour grid. Each listener is built with a fixed
 * mode, paints the activity's background layout with that mode's colour, and saves the mode under
 * "backnum" through backColorEditor. SendClickListener and RewardConfirmListener2 read "backnum"
 * back (default 5) and send it with the post, so what is stored is the index, not the colour.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.Color;
import android.view.View;

class BackgroundColorListener implements View.OnClickListener {

    /**
     * Index from 0 to 11 into the colour table in onClick; it is fixed for each grid cell and
     * never changes.
     */
    private final int           mode;
    final Text.BackColorAdapter holder;

    BackgroundColorListener(Text.BackColorAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Each branch pairs one index with one fixed colour. The twelve colours match
        // TextColorListener's in the same order, so an index means the same colour in both.
        // Example: mode 7 paints the layout with #0083c7 and stores 7.
        if (mode == 0) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#fb4250"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 1) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#eb6abe"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 2) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#dc6176"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 3) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#e5a8b0"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 4) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#dc9e75"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 5) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#3bafa6"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 6) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#00a585"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 7) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#0083c7"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 8) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#27aabe"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 9) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#848ebf"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 10) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#c488c6"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        } else if (mode == 11) {
            holder.activity.backgroundLayout.setBackgroundColor(Color.parseColor("#6c7e7e"));
            holder.activity.backColorEditor.putInt("backnum", mode);
        }
        // This runs for every mode. For a mode outside 0 to 11 nothing was put, so the layout
        // keeps its colour and the commit saves only edits already pending in the editor.
        holder.activity.backColorEditor.commit();
    }

}

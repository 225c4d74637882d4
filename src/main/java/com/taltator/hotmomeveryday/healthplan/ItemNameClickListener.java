/*
 * Click on a timeline row: loads the records for that row's time label, looked up by the stored
 * position in the owning TheCardOfHealth's timeLabels.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class ItemNameClickListener implements View.OnClickListener {
    private final int index;
    final TheCardOfHealth.TimelineAdapter owner;

    ItemNameClickListener(TheCardOfHealth.TimelineAdapter timelineAdapter, int i) {
        this.owner = timelineAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.loadRecords(this.owner.owner.timeLabels.get(this.index));
    }
}

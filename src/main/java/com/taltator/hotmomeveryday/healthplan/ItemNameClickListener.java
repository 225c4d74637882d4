package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class ItemNameClickListener implements View.OnClickListener {
    private final int index;
    final TheCardOfHealth.TimelineAdapter this$1;

    ItemNameClickListener(TheCardOfHealth.TimelineAdapter timelineAdapter, int i) {
        this.this$1 = timelineAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        this.this$1.owner.loadRecords(this.this$1.owner.timeLabels.get(this.index));
    }
}

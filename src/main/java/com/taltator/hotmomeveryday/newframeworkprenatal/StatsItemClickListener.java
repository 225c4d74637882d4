/*
 * Click handler for one row of MyNutritionStatistics' timeline. It looks up the time label at its
 * fixed row position and asks the outer screen to load that label's records.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

class StatsItemClickListener
    implements android.view.View.OnClickListener {

    StatsItemClickListener(MyNutritionStatistics.TimelineAdapter timelineadapter, int i) {
        adapter = timelineadapter;
        position = i;
    }

    final MyNutritionStatistics.TimelineAdapter adapter;
    private final int position;

    @Override
    public void onClick(View v) {
        adapter.outer.loadRecordsFor((String)adapter.outer.timeLabels.get(position));
    }
}

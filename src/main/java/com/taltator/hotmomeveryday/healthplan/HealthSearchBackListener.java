/*
 * Back button for the HealthSearch screen: a click calls the activity's onBackPressed, giving the
 * same result as the system back key.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class HealthSearchBackListener implements View.OnClickListener {
    final HealthSearch searchActivity;

    HealthSearchBackListener(HealthSearch healthSearch) {
        this.searchActivity = healthSearch;
    }

    @Override
    public void onClick(View view) {
        this.searchActivity.onBackPressed();
    }
}

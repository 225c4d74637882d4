/*
 * Click listener holding a TheCardOfHealth.HealthCardAdapter whose onClick body is empty, so a
 * click on its view changes nothing.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class HealthCardHeaderClickListener implements View.OnClickListener {
    final TheCardOfHealth.HealthCardAdapter cardAdapter;

    HealthCardHeaderClickListener(TheCardOfHealth.HealthCardAdapter healthCardAdapter) {
        this.cardAdapter = healthCardAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}

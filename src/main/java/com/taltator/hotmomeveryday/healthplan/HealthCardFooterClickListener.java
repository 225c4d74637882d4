/*
 * Click listener tied to a TheCardOfHealth.HealthCardAdapter; its onClick is empty, so clicking
 * the view it is set on has no effect.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class HealthCardFooterClickListener implements View.OnClickListener {
    final TheCardOfHealth.HealthCardAdapter cardAdapter;

    HealthCardFooterClickListener(TheCardOfHealth.HealthCardAdapter healthCardAdapter) {
        this.cardAdapter = healthCardAdapter;
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * Watches the search field of HealthSearch and asks the activity to reload its results after every
 * change.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.text.Editable;
import android.text.TextWatcher;

class HealthSearchTextWatcher implements TextWatcher {
    final HealthSearch searchActivity;

    HealthSearchTextWatcher(HealthSearch healthSearch) {
        this.searchActivity = healthSearch;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after each edit, including deletions that empty the field, so loadResults is called
        // once per keystroke.
        this.searchActivity.loadResults();
    }
}

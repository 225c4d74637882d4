/*
 * Forwards each edit of Todayeat's search box to searchFood once the text has changed; the before
 * and during callbacks do nothing.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
    implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires for every keystroke, so each keystroke starts a search thread.
        activity.searchFood();
    }

    final Todayeat activity;

    SearchTextWatcher(Todayeat todayeat) {
        activity = todayeat;
    }
}

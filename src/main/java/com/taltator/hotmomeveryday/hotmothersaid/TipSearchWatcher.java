package com.taltator.hotmomeveryday.hotmothersaid;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reruns the tip lookup after every edit of the search box by calling reloadTips. The
 * before-change and during-change callbacks do nothing.
 */
class TipSearchWatcher implements TextWatcher {

    final Tip tip;

    TipSearchWatcher(Tip tip) {
        this.tip = tip;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable text) {
        // 输入框容内有变化时
        tip.reloadTips();
    }

}

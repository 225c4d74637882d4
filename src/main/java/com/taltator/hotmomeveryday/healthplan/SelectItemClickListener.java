/*
 * Tapping a tip text runs a search with that text, shows closeLayout and puts the same text in
 * titleView, using the stored position in TipTextAdapter's texts.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    private final int index;
    final TheCardOfHealth.TipTextAdapter owner;

    SelectItemClickListener(TheCardOfHealth.TipTextAdapter tipTextAdapter, int i) {
        this.owner = tipTextAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.searchRecords(this.owner.texts.get(this.index));
        this.owner.owner.closeLayout.setVisibility(View.VISIBLE);
        this.owner.owner.titleView.setText(this.owner.texts.get(this.index));
    }
}

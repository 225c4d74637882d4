package com.taltator.hotmomeveryday.healthplan;

import android.view.View;

class SelectItemClickListener implements View.OnClickListener {
    private final int index;
    final TheCardOfHealth.TipTextAdapter this$1;

    SelectItemClickListener(TheCardOfHealth.TipTextAdapter tipTextAdapter, int i) {
        this.this$1 = tipTextAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        this.this$1.owner.searchRecords(this.this$1.texts.get(this.index));
        this.this$1.owner.closeLayout.setVisibility(0);
        this.this$1.owner.titleView.setText(this.this$1.texts.get(this.index));
    }
}

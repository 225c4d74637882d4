package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Picks a tip: it saves the chosen name under "tips" with the tip editor, commits, and leaves the
 * screen.
 */
class TipItemClickListener implements AdapterView.OnItemClickListener {
    final Tip tip;

    TipItemClickListener(Tip tip) {
        this.tip = tip;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (tip.searchEdit.getText().toString().equals("")) {
            tip.editor.putString("tips", (String) ((Map) tip.tips.get(position)).get("tipname"));
        } else if (position == 0) {
            tip.editor.putString("tips", tip.searchEdit.getText().toString());
        } else {
            tip.editor.putString("tips", (String) ((Map) tip.tips.get(position - 1)).get("tipname"));
        }

        tip.editor.commit();
        tip.onBackPressed();
    }
}

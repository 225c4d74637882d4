/*
 * Shows one of Text's popups. Mode 0 drops phonePopup below the tapped view. Any other mode first
 * loads backColorAdapter into colorGrid, then drops colorPopup below rootView.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

/**
 * Mode 0 shows the style menu (size / colour); mode 1 shows the background colours.
 */
class TextStyleClickListener implements View.OnClickListener {
    private final int mode;
    final Text text;
    TextStyleClickListener(Text text, int mode) {
        this.text = text;
        this.mode = mode;
    }
    @Override
    public void onClick(View v) {
        if (mode == 0) {
            text.phonePopup.showAsDropDown(v);
        } else {
            text.colorGrid.setAdapter(text.backColorAdapter);
            text.colorPopup.showAsDropDown(text.rootView);
        }
    }
}

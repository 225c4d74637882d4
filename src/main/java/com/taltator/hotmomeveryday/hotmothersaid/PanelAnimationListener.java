/*
 * Callbacks that move a Panel between ANIMATING and READY; the zero-duration branch of
 * PanelSlideRunnable repeats the same finishing steps as onAnimationEnd.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.animation.Animation;

/**
 * Tracks the panel state while its slide animation runs.
 */
class PanelAnimationListener implements Animation.AnimationListener {

    final Panel panel;

    PanelAnimationListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.state = Panel.State.READY;

        // wasOpen true means this slide was a close, so the content is hidden once it ends.
        if (panel.wasOpen) {
            panel.content.setVisibility(View.GONE);
        }

        panel.updateHandleDrawable();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        panel.state = Panel.State.ANIMATING;
    }

}

/*
 * Lets a drag begin from a closed Panel: it shifts event coordinates by the hidden content's size,
 * feeds them to panel.gestureDetector, and posts panel.animationRunner on release when the
 * detector does not consume the event.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;

/**
 * the touch handler to handle gesture for sliding panel
 */
class PanelTouchListener implements View.OnTouchListener {

    int offsetX;
    int offsetY;
    boolean tracking;
    final Panel panel;

    PanelTouchListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            offsetX = 0;
            offsetY = 0;

            // Closed content gets a unit offset toward the side it slides in from; the next event
            // scales it to the real size.
            if (panel.content.getVisibility() == View.GONE) {
                if (panel.orientation == 1) {
                    offsetY = panel.position != 0 ? 1 : -1;
                } else {
                    offsetX = panel.position != 2 ? 1 : -1;
                }
            }

            tracking = true;
        } else {
            if (tracking) {
                offsetX *= panel.contentWidth;
                offsetY *= panel.contentHeight;
                panel.gestureHandler.setInitialOffset(offsetX, offsetY);

                tracking = false;

                // Example: vertical, position 1, height 200 gives an initial offset of 200, and
                // each later event is then shifted by -200.
                offsetX = -offsetX;
                offsetY = -offsetY;
            }

            event.offsetLocation(offsetX, offsetY);
        }

        if (!panel.gestureDetector.onTouchEvent(event)) {
            // finish the slide once the finger is lifted
            if (action == MotionEvent.ACTION_UP) {
                panel.post(panel.animationRunner);
            }
        }

        return false;
    }

}

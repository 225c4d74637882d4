/*
 * Computes and starts the slide that finishes a Panel gesture. Orientation 1 slides on Y using
 * contentHeight, any other value on X using contentWidth, and position 0 or 2 makes the distance
 * negative. wasOpen sets the direction, the state picks the start point and timing, and the end
 * state is applied by PanelAnimationListener or directly.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

class PanelSlideRunnable implements Runnable {

    final Panel panel;

    PanelSlideRunnable(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // For a fling, the direction is the velocity sign XOR the negative-side position: position
        // 1 with velocity 300 gives true ^ false, so the panel closes.
        if (panel.state == Panel.State.FLYING) {
            panel.wasOpen = (panel.flingVelocity > 0.0F) ^
                    (panel.position == 0 || panel.position == 2);
        }
        int fromX, toX, fromY, toY;
        int duration;

        if (panel.orientation == 1) {
            fromX = 0;
            toX = 0;
            int height = panel.contentHeight;
            if (panel.position == 0) {
                height = -height;
            }
            if (!panel.wasOpen) {
                fromY = height;
                toY = 0;
            } else {
                fromY = 0;
                toY = height;
            }

            if (panel.state == Panel.State.TRACKING) {
                // snap to whichever end is closer to the current drag offset
                if (Math.abs(panel.offsetY - fromY) < Math.abs(panel.offsetY - toY)) {
                    // Example: contentHeight 200, closed panel (from 200, to 0), a drag offset of
                    // 150 is nearer 200, so wasOpen flips and the slide returns to 200.
                    panel.wasOpen = !panel.wasOpen;
                    toY = fromY;
                }
                fromY = (int) panel.offsetY;
            } else if (panel.state == Panel.State.FLYING) {
                fromY = (int) panel.offsetY;
            }

            if (panel.state == Panel.State.FLYING && panel.animationEnabled) {
                // Fling time is distance over velocity in seconds, floored at 20 ms: 200 px at
                // 1000 px/s gives 200 ms.
                duration = Math.max((int) (Math.abs((toY - fromY) / panel.flingVelocity) * 1000.0F), 20);
            } else {
                // Otherwise animationDuration is scaled by the share of the full height still to
                // travel: 300 × 50 / 200 gives 75.
                duration = panel.animationDuration * Math.abs(toY - fromY) / panel.contentHeight;
            }
        } else {
            fromY = 0;
            toY = 0;
            int width = panel.contentWidth;
            if (panel.position == 2) {
                width = -width;
            }
            if (!panel.wasOpen) {
                fromX = width;
                toX = 0;
            } else {
                fromX = 0;
                toX = width;
            }

            if (panel.state == Panel.State.TRACKING) {
                // snap to whichever end is closer to the current drag offset
                if (Math.abs(panel.offsetX - fromX) < Math.abs(panel.offsetX - toX)) {
                    panel.wasOpen = !panel.wasOpen;
                    toX = fromX;
                }
                fromX = (int) panel.offsetX;
            } else if (panel.state == Panel.State.FLYING) {
                fromX = (int) panel.offsetX;
            }

            if (panel.state == Panel.State.FLYING && panel.animationEnabled) {
                duration = Math.max((int) (Math.abs((toX - fromX) / panel.flingVelocity) * 1000.0F), 20);
            } else {
                duration = panel.animationDuration * Math.abs(toX - fromX) / panel.contentWidth;
            }
        }

        // Offsets are zeroed here so the next run does not start from a stale drag position.
        panel.offsetY = 0.0F;
        panel.offsetX = 0.0F;

        // A zero duration, such as a drag released exactly at its end, skips the animation and
        // applies the end state at once.
        if (duration == 0) {
            panel.state = Panel.State.READY;

            if (panel.wasOpen) {
                panel.content.setVisibility(View.GONE);
            }

            panel.updateHandleDrawable();
        } else {
            TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
            animation.setDuration(duration);
            animation.setAnimationListener(panel.animationListener);

            // Flings move at constant speed with a linear interpolator; other slides use
            // panel.interpolator when one is set, else the animation's default.
            if (panel.state == Panel.State.FLYING
                    && panel.animationEnabled) {
                animation.setInterpolator(new LinearInterpolator());
            } else if (panel.interpolator != null) {
                animation.setInterpolator(panel.interpolator);
            }

            panel.startAnimation(animation);
        }
    }
}

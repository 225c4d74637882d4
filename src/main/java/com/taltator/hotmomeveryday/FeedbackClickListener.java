/*
 * Opens the Umeng feedback screen from the settings activity when the attached view is clicked.
 */
package com.taltator.hotmomeveryday;

import android.view.View;

import com.umeng.fb.UMFeedbackService;

class FeedbackClickListener implements View.OnClickListener {
    final Personshezhi owner;

    FeedbackClickListener(Personshezhi personshezhi) {
        this.owner = personshezhi;
    }

    @Override
    public void onClick(View view) {
        UMFeedbackService.openUmengFeedbackSDK(this.owner);
    }
}

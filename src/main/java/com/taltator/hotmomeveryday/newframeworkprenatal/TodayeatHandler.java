/*
 * Main-thread receiver for Todayeat's workers. Message 1 shows the loading dialog; message 2 hides
 * it, refreshes FoodAdapter and rebinds listView; other codes are ignored.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Handler;
import android.os.Message;

class TodayeatHandler extends Handler {
    final Todayeat activity;

    TodayeatHandler(Todayeat todayeat) {
        activity = todayeat;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 2: // '\002'
            activity.loadingDialog.hideLoading();
            activity.adapter.notifyDataSetChanged();
            activity.listView.setAdapter(activity.adapter);
            break;

        case 1: // '\001'
            // A finishing activity may already be losing its window, so the dialog is not shown
            // then.
            if(!activity.isFinishing())
            	activity.loadingDialog.showLoading();
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }
}

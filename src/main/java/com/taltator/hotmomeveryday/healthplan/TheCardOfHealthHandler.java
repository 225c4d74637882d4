/*
 * Main-thread handler for TheCardOfHealth's workers: message 1 shows loading, 2 refreshes records
 * after a deletion, and 3 hides loading and installs a new adapter.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Handler;
import android.os.Message;

class TheCardOfHealthHandler extends Handler {
    final TheCardOfHealth owner;

    TheCardOfHealthHandler(TheCardOfHealth theCardOfHealth) {
        this.owner = theCardOfHealth;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.healthService.showLoading();
                break;
            case 2:
                this.owner.refreshRecords();
                break;
            case 3:
                this.owner.healthService.hideLoading();
                // A fresh HealthCardAdapter is built over the records the worker just filled and
                // set on listView, so the rows show the new data.
                this.owner.cardAdapter = this.owner.new HealthCardAdapter();
                this.owner.cardAdapter.notifyDataSetChanged();
                this.owner.listView.setAdapter(this.owner.cardAdapter);
                break;
        }
        super.handleMessage(message);
    }
}

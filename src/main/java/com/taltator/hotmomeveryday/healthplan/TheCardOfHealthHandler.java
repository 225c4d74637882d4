package com.taltator.hotmomeveryday.healthplan;

import android.os.Handler;
import android.os.Message;

class TheCardOfHealthHandler extends Handler {
    final TheCardOfHealth this$0;

    TheCardOfHealthHandler(TheCardOfHealth theCardOfHealth) {
        this.this$0 = theCardOfHealth;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.this$0.healthService.showLoading();
                break;
            case 2:
                this.this$0.refreshRecords();
                break;
            case 3:
                this.this$0.healthService.hideLoading();
                this.this$0.cardAdapter = this.this$0.new HealthCardAdapter();
                this.this$0.cardAdapter.notifyDataSetChanged();
                this.this$0.listView.setAdapter(this.this$0.cardAdapter);
                break;
        }
        super.handleMessage(message);
    }
}

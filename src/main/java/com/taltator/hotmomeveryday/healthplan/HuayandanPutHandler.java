package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.Activity_main;

class HuayandanPutHandler extends Handler {
    final HuayandanPut this$0;

    HuayandanPutHandler(HuayandanPut huayandanPut) {
        this.this$0 = huayandanPut;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.this$0.service.showLoading();
                break;
            case 2:
                this.this$0.service.hideLoading();
                break;
            case 3:
                this.this$0.titleEdit.setText("");
                this.this$0.loadData();
                this.this$0.getSharedPreferences("zy", 0).edit().putInt("tab", 0).commit();
                Intent intent = new Intent();
                intent.setClass(this.this$0, Activity_main.class);
                this.this$0.startActivity(intent);
                this.this$0.finish();
                break;
        }
        super.handleMessage(message);
    }
}

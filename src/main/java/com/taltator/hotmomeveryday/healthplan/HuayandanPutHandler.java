/*
 * Main-thread handler through which HuayandanPut's worker threads drive the UI: message 1 shows
 * the loading indicator, 2 hides it, and 3 ends a successful post.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.Activity_main;

class HuayandanPutHandler extends Handler {
    final HuayandanPut owner;

    HuayandanPutHandler(HuayandanPut huayandanPut) {
        this.owner = huayandanPut;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.service.showLoading();
                break;
            case 2:
                this.owner.service.hideLoading();
                break;
            case 3:
                // Clears the title and reloads, writes tab 0 to the "zy" preferences with commit,
                // which saves synchronously, then starts Activity_main and finishes this screen.
                this.owner.titleEdit.setText("");
                this.owner.loadData();
                this.owner.getSharedPreferences("zy", 0).edit().putInt("tab", 0).commit();
                Intent intent = new Intent();
                intent.setClass(this.owner, Activity_main.class);
                this.owner.startActivity(intent);
                this.owner.finish();
                break;
        }
        super.handleMessage(message);
    }
}

/*
 * Fetches the current user's health records for one time value and hands them to TheCardOfHealth.
 * It empties records, sends message 1 to show loading, and posts the request. It then fills
 * records from the reply and ends with message 3 on every path, which rebuilds the list adapter.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

class LoadHealthByTimeThread extends Thread {
    private final String time;
    final TheCardOfHealth owner;

    LoadHealthByTimeThread(TheCardOfHealth theCardOfHealth, String str) {
        this.owner = theCardOfHealth;
        this.time = str;
    }

    @Override
    public void run() {
        this.owner.records.clear();
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        // A looper is prepared because Toast needs one on the thread that creates it.
        Looper.prepare();
        String postToPath = ApiClient.postToPath("health", "getDataFromTime", null, "{'userid':'" + Long.valueOf(this.owner.getSharedPreferences("uerid", 0).getLong("ID", 0)) + "','time':'" + this.time + "'}");
        if (postToPath == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        } else if (postToPath.compareTo("0") != 0) {
            ArrayList<HashMap<Object, Object>> parseListSummaries = ApiClient.parseListSummaries(postToPath);
            int size = parseListSummaries.size();
            for (int i = 0; i < size; i++) {
                this.owner.records.add(parseListSummaries.get(i));
            }
        }
        Message message2 = new Message();
        message2.what = 3;
        this.owner.handler.sendMessage(message2);
        Looper.loop();
        super.run();
    }
}

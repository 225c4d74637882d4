/*
 * Searches the user's health records by keyword and puts the matches in TheCardOfHealth's records,
 * which message 3 turns into a new list adapter. It shows loading with message 1 first. Unlike the
 * time and card loaders, it shows a toast when a parsed reply holds no entries.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class SearchHealthThread extends Thread {
    private final String keyword;
    final TheCardOfHealth owner;

    SearchHealthThread(TheCardOfHealth theCardOfHealth, String str) {
        this.owner = theCardOfHealth;
        this.keyword = str;
    }

    @Override
    public void run() {
        this.owner.records.clear();
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        Looper.prepare();
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslashes just added, so it's becomes it\'s and not it\\'s.
        String postToPath = ApiClient.postToPath("health", "getsearchHealth", null, "{'userid':'" + Long.valueOf(this.owner.getSharedPreferences("uerid", 0).getLong("ID", 0)) + "','keyWord':'" + this.keyword.replace("\\", "\\\\").replace("'", "\\'") + "'}");
        if (postToPath == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        } else if (postToPath.compareTo("0") != 0) {
            ArrayList<HashMap<Object, Object>> parseListSummaries = ApiClient.parseListSummaries(postToPath);
            int size = parseListSummaries.size();
            for (int i = 0; i < size; i++) {
                this.owner.records.add(parseListSummaries.get(i));
            }
            // Only a parsed but empty list triggers this toast; a "0" reply stays silent.
            if (size == 0) {
                Toast.makeText(this.owner, "亲,没有匹配信息哦", Toast.LENGTH_SHORT).show();
            }
        }
        Message message2 = new Message();
        message2.what = 3;
        this.owner.handler.sendMessage(message2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

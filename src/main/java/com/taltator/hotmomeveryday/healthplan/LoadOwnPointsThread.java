/*
 * Loads the user's current points and the list for the current troubleTitle into HuayandanPut,
 * between messages 1 and 2 that show and hide loading. The two requests run one after the other.
 * Their results land in unusedCount, shown in the points dialog title, and in pictureList.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class LoadOwnPointsThread extends Thread {
    final HuayandanPut owner;

    LoadOwnPointsThread(HuayandanPut huayandanPut) {
        this.owner = huayandanPut;
    }

    @Override
    public void run() {
        this.owner.pictureList.clear();
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        String str = "{'userid':'" + this.owner.getSharedPreferences("uerid", 0).getLong("ID", 0) + "'}";
        String str2 = "{'clsstr':'" + this.owner.troubleTitle + "'}";
        LogUtils.logInfo(str);
        Looper.prepare();
        String postToPath = ApiClient.postToPath("food", "getownjifen", null, str);
        String postToPath2 = ApiClient.postToPath("hotmom", "getextert", null, str2);
        // Either null reply counts as a failure, leaving pictureList empty and unusedCount
        // unchanged.
        if (postToPath == null || postToPath2 == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        } else if (postToPath.compareTo("0") == 0 && postToPath2.compareTo("0") == 1) {
            Toast.makeText(this.owner, R.string.noend, Toast.LENGTH_LONG).show();
        } else {
            // All other reply pairs are parsed, including one that yields an empty list.
            this.owner.unusedCount = ApiClient.parsePoints(postToPath);
            ArrayList<HashMap<Object, Object>> parseUserNames = ApiClient.parseUserNames(postToPath2);
            int size = parseUserNames.size();
            for (int i = 0; i < size; i++) {
                this.owner.pictureList.add(parseUserNames.get(i));
            }
        }
        Message message2 = new Message();
        message2.what = 2;
        this.owner.handler.sendMessage(message2);
        Looper.loop();
        super.run();
    }
}

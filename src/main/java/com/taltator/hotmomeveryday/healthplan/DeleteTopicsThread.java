/*
 * Sends the queued topic ids to the server for deletion, then asks the activity to refresh. It
 * reads and clears imageIds and records on the TheCardOfHealth owner and shows its result as a
 * toast from this thread. Progress goes through the owner's handler: message 1 before the request
 * and message 2 after it.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class DeleteTopicsThread extends Thread {
    final TheCardOfHealth owner;

    DeleteTopicsThread(TheCardOfHealth theCardOfHealth) {
        this.owner = theCardOfHealth;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        Long valueOf = Long.valueOf(this.owner.getSharedPreferences("uerid", 0).getLong("ID", 0));
        // Appends each id plus a trailing dash to whatever defaultText already holds; ids [12, 7]
        // on an empty defaultText give "12-7-".
        for (int i = 0; i < this.owner.imageIds.size(); i++) {
            TheCardOfHealth theCardOfHealth = this.owner;
            theCardOfHealth.defaultText = theCardOfHealth.defaultText + this.owner.imageIds.get(i) + "-";
        }
        LogUtils.logError(this.owner.defaultText);
        this.owner.imageIds.clear();
        this.owner.records.clear();
        String str = "{'userid':'" + valueOf + "','topicids':'" + this.owner.defaultText + "'}";
        // Reset so the next deletion starts from an empty id string.
        this.owner.defaultText = "";
        Looper.prepare();
        if (ApiClient.postToPath("user", "delete", null, str) == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner, "删除帖子成功", Toast.LENGTH_SHORT).show();
        }
        Message message2 = new Message();
        message2.what = 2;
        this.owner.handler.sendMessage(message2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

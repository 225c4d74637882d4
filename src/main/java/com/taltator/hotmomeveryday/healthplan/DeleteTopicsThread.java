package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class DeleteTopicsThread extends Thread {
    final TheCardOfHealth this$0;

    DeleteTopicsThread(TheCardOfHealth theCardOfHealth) {
        this.this$0 = theCardOfHealth;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.this$0.handler.sendMessage(message);
        Long valueOf = Long.valueOf(this.this$0.getSharedPreferences("uerid", 0).getLong("ID", 0));
        for (int i = 0; i < this.this$0.imageIds.size(); i++) {
            TheCardOfHealth theCardOfHealth = this.this$0;
            theCardOfHealth.defaultText = theCardOfHealth.defaultText + this.this$0.imageIds.get(i) + "-";
        }
        LogUtils.logError(this.this$0.defaultText);
        this.this$0.imageIds.clear();
        this.this$0.records.clear();
        String str = "{'userid':'" + valueOf + "','topicids':'" + this.this$0.defaultText + "'}";
        this.this$0.defaultText = "";
        Looper.prepare();
        if (ApiClient.postToPath("user", "delete", null, str) == null) {
            Toast.makeText(this.this$0, R.string.fail, 0).show();
        } else {
            Toast.makeText(this.this$0, "删除帖子成功", 0).show();
        }
        Message message2 = new Message();
        message2.what = 2;
        this.this$0.handler.sendMessage(message2);
        Looper.loop();
        super.run();
    }
}

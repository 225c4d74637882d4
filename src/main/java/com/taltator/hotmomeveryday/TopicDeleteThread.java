/*
 * Deletes the topics collected in selectedTopicIds. It shows loading with message 1, posts one
 * delete request, then sends message 3 so that PersonalCenterHandler reloads through loadUserInfo.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class TopicDeleteThread extends Thread {
    final Personalcenter owner;

    TopicDeleteThread(Personalcenter personalcenter) {
        this.owner = personalcenter;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        Long hhLong = this.owner.getSharedPreferences("uerid", Context.MODE_PRIVATE).getLong("ID", 0);
        this.owner.currentPath = "";
        // Ids are joined with a trailing "-", so ids 12 and 34 give "12-34-", and an empty
        // selection gives "".
        for (int i = 0; i < this.owner.selectedTopicIds.size(); ++i) {
            this.owner.currentPath = "" + this.owner.currentPath + this.owner.selectedTopicIds.get(i) + "-";
        }
        LogUtils.logError(this.owner.currentPath);
        // The selection and the picture list are cleared before the request, whatever its result.
        this.owner.selectedTopicIds.clear();
        this.owner.pictureItems.clear();
        String valeMap = "{'userid':'" + hhLong + "','topicids':'" + this.owner.currentPath + "'}";
        Looper.prepare();
        String str = ApiClient.postToPath("user", "delete", null, valeMap);
        // Only a null reply counts as failure; any non-null reply shows the success toast.
        if (str == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner, "删除帖子成功", Toast.LENGTH_SHORT).show();
        }
        Message message1 = new Message();
        message1.what = 3;
        this.owner.handler.sendMessage(message1);
        Looper.loop();
        super.run();
    }
}

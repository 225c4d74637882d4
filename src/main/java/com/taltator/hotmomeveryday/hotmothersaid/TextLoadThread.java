/*
 * Loads the Text screen's data in the background. It clears userList, sends message 1 for loading,
 * and fetches the user's points and the user names for text.clsStr. It then fills textSizeIndex
 * and userList and sends message 2 so TextHandler hides loading.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

class TextLoadThread extends Thread {
    final Text text;

    TextLoadThread(Text text) {
        this.text = text;
    }

    @Override
    public void run() {
        // userList is cleared before the requests, so a failed load leaves it empty rather than
        // stale.
        text.userList.clear();

        Message message = new Message();
        message.what = 1;
        text.uiHandler.sendMessage(message);

        SharedPreferences sp1 = text.getSharedPreferences("uerid", 0);
        Long id = sp1.getLong("ID", 0L);
        final String pointsParams = "{'userid':'" + id + "'}";
        final String userNamesParams = "{'clsstr':'" + text.clsStr + "'}";

        LogUtils.logInfo(pointsParams);
        Looper.prepare();
        String pointsResult = ApiClient.postToPath("food", "getownjifen", null, pointsParams);
        String userNames = ApiClient.postToPath("hotmom", "getextert", null, userNamesParams);
        // A null reply shows the fail string; a points reply of "0" with a names reply that
        // compares to "0" as 1, as "1" does, shows noend; anything else is parsed.
        if (pointsResult == null || userNames == null) {
            Toast.makeText(text, R.string.fail, Toast.LENGTH_SHORT).show();
        } else if (pointsResult.compareTo("0") == 0
                && userNames.compareTo("0") == 1) {
            Toast.makeText(text, R.string.noend, Toast.LENGTH_LONG).show();
        } else {
            // textSizeIndex receives the parsed points value.
            text.textSizeIndex = ApiClient.parsePoints(pointsResult);
            ArrayList<HashMap<Object, Object>> userNameList = ApiClient.parseUserNames(userNames);
            int userNamesCount = userNameList.size();
            for (int i = 0; i < userNamesCount; i++) {
                text.userList.add(userNameList.get(i));
            }
        }

        Message message1 = new Message();
        message1.what = 2;
        text.uiHandler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

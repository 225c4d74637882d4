/*
 * Fetches the signed-in user's profile using the stored name and password, fills
 * Personshezhi.pathList and isBusy, and sends message 4 so that PersonSettingsHandler applies the
 * result. Message 1 first shows loading.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;

class UserInfoLoadThread extends Thread {
    final Personshezhi owner;

    UserInfoLoadThread(Personshezhi personshezhi) {
        this.owner = personshezhi;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.owner.uiHandler.sendMessage(message);
        Long hhLong = Long.valueOf(this.owner.getSharedPreferences("uerid", Context.MODE_PRIVATE).getLong("ID", 0));
        String userName = this.owner.getSharedPreferences("clientInfo", Context.MODE_PRIVATE).getString("name", "  null  ");
        String clientInfo = "{'userName':'" + this.owner.clientPrefs.getString("name", "") + "','password':'" +
                this.owner.clientPrefs.getString("psd", "") + "','roleId':'1'}";
        String str = ApiClient.postToPath("user", "getInfo", null, clientInfo);
        Looper.prepare();
        // pathList is replaced with an empty list before any branch runs, so a null reply or a
        // reply of "0" leaves it empty and the handler skips the update.
        this.owner.pathList = new ArrayList<>();
        if (str == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_LONG).show();
        } else if (str.compareTo("0") == 0) {
            Toast.makeText(this.owner, R.string.trouble, Toast.LENGTH_LONG).show();
            this.owner.isBusy = false;
        } else {
            this.owner.pathList = ApiClient.parseUserProfiles(str);
            LogUtils.logInfo("clientInfoList:" + this.owner.pathList);
            this.owner.isBusy = true;
        }
        Message message1 = new Message();
        message1.what = 4;
        this.owner.uiHandler.sendMessage(message1);
        Looper.loop();
        super.run();
    }
}

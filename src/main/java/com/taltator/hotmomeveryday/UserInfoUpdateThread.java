/*
 * Sends the edited settings to the server, uploads the chosen photo if one is set, and finally
 * sends message 3, on which PersonSettingsHandler calls startUploadThread. Message 1 shows loading
 * first, and the form values are read from the owner's views on this thread.
 */
package com.taltator.hotmomeveryday;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;

class UserInfoUpdateThread extends Thread {
    final Personshezhi owner;

    UserInfoUpdateThread(Personshezhi personshezhi) {
        this.owner = personshezhi;
    }

    /**
     * Backslashes are escaped before single quotes so that the added escapes are not doubled; for
     * example, it's becomes it\'s and a\b becomes a\\b.
     */
    private static String esc(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        LogUtils.logInfo(message.what + "");
        this.owner.uiHandler.sendMessage(message);
        String nickname = this.owner.nicknameTitle.getText().toString();
        String userSex = this.owner.sexSpinner.getSelectedItem().toString();
        String userAddress = this.owner.regionTitle.getText().toString();
        String babyBirthday = this.owner.dueDateTitle.getText().toString();
        LogUtils.logInfo(babyBirthday);
        Long hhLong = this.owner.userPrefs.getLong("ID", 0);
        // psex stores the spinner index, which matches the handler's scheme of 0 for the first
        // entry.
        this.owner.clientPrefs.edit().putInt("psex", this.owner.sexSpinner.getSelectedItemPosition()).commit();
        // Only the nickname and address pass through esc; the other values are inserted as they
        // are.
        String clientInfo = "{'userId':'" + hhLong + "','roleId':'" + this.owner.zoomLevel
                + "','nickName':'" + esc(nickname) + "','userEmail':'" + "" + "','userSex':'" + userSex
                + "','userAddress':'" + esc(userAddress) + "','babyHospity':'','babyBirthday':'"
                + babyBirthday + "','momPregTime':''}";
        LogUtils.logInfo(clientInfo);
        String str = ApiClient.postToPath("user", "update", null, clientInfo);
        Looper.prepare();
        if (str == null) {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_LONG).show();
        } else {
            // parseInt throws NumberFormatException on a non-numeric reply, and values other than
            // 1 and 2 show no toast.
            switch (Integer.parseInt(str)) {
                case 1:
                    Toast.makeText(this.owner, R.string.changewin, Toast.LENGTH_SHORT).show();
                    this.owner.clientPrefs.edit().putString("nickName", nickname).commit();
                    break;

                case 2:
                    Toast.makeText(this.owner, R.string.changefail, Toast.LENGTH_SHORT).show();
            }
        }
        LogUtils.logInfo(this.owner.photoBitmap + "");
        // When photoBitmap is null, the upload is skipped entirely.
        if (this.owner.photoBitmap == null) {
            LogUtils.logInfo("login+");
        } else {
            LogUtils.logInfo("login-");
            String str1 = this.owner.compressForUpload(this.owner.photoBitmap);
            File file = new File(str1);
            String str2 = this.owner.serverUrl + "user";
            // A return value of 0 from uploadPhoto is treated as success and saves the nickname,
            // as reply 1 does above.
            if (this.owner.uploadPhoto(file, str2) == 0) {
                Toast.makeText(this.owner, R.string.changewin, Toast.LENGTH_SHORT).show();
                this.owner.clientPrefs.edit().putString("nickName", nickname).commit();
            } else {
                Toast.makeText(this.owner, R.string.changefail, Toast.LENGTH_SHORT).show();
            }
        }
        Message message1 = new Message();
        message1.what = 3;
        LogUtils.logInfo(message1.what + "");
        this.owner.uiHandler.sendMessage(message1);
        Looper.loop();
        super.run();
    }
}

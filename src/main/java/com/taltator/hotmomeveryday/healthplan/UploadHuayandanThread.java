/*
 * Uploads the report details of HuayandanPut to the server. It sends message 1 to show loading,
 * then builds a quoted request from preferences and the activity's fields. A "0" reply calls
 * refreshPictures; any other reply shows a failure toast and sends message 2 to hide loading.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

class UploadHuayandanThread extends Thread {
    final HuayandanPut owner;
    private final String expertName;
    private final String boolFlag;
    private final int count;

    UploadHuayandanThread(HuayandanPut huayandanPut, String str, String str2, int count) {
        this.owner = huayandanPut;
        this.expertName = str;
        this.boolFlag = str2;
        this.count = count;
    }

    /**
     * Doubles backslashes first, then escapes single quotes, so a quote inside a value stays part
     * of it: it's becomes it\'s; a null value becomes the text "null" through String.valueOf.
     */
    private static String esc(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        Long valueOf = Long.valueOf(this.owner.getSharedPreferences("uerid", 0).getLong("ID", 0));
        // username falls back to an empty string when clientInfo holds no name.
        String string = this.owner.getSharedPreferences("clientInfo", 0).getString("name", "");
        String str = "{'userid':'" + valueOf + "','username':'" + esc(string) + "','phone':'" + this.owner.phone + "','month':'" + this.owner.monthLabel + "','clsstr':'" + this.owner.troubleTitle + "','duixiangstring':'" + this.owner.reportName + "','edittitles':'" + esc(this.owner.unusedText) + "','expertname':'" + esc(this.expertName) + "','bool':'" + this.boolFlag + "','num':'" + this.count + "'}";
        LogUtils.logInfo(str);
        Looper.prepare();
        // A null reply fails this equals check like any other reply that is not "0".
        if ("0".equals(ApiClient.postToPath("hotmom", "uphuayandanyohotmother", null, str))) {
            this.owner.refreshPictures();
        } else {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
            this.owner.handler.sendEmptyMessage(2);
        }
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

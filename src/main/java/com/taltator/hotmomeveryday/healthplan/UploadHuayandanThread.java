package com.taltator.hotmomeveryday.healthplan;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

class UploadHuayandanThread extends Thread {
    final HuayandanPut this$0;
    private final String expertName;
    private final String boolFlag;
    private final int count;

    UploadHuayandanThread(HuayandanPut huayandanPut, String str, String str2, int count) {
        this.this$0 = huayandanPut;
        this.expertName = str;
        this.boolFlag = str2;
        this.count = count;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        this.this$0.handler.sendMessage(message);
        Long valueOf = Long.valueOf(this.this$0.getSharedPreferences("uerid", 0).getLong("ID", 0));
        String string = this.this$0.getSharedPreferences("clientInfo", 0).getString("name", "");
        String str = "{'userid':'" + valueOf + "','username':'" + string + "','phone':'" + this.this$0.phone + "','month':'" + this.this$0.monthLabel + "','clsstr':'" + this.this$0.troubleTitle + "','duixiangstring':'" + this.this$0.reportName + "','edittitles':'" + this.this$0.unusedText + "','expertname':'" + this.expertName + "','bool':'" + this.boolFlag + "','num':'" + this.count + "'}";
        LogUtils.logInfo(str);
        Looper.prepare();
        if ("0".equals(ApiClient.postToPath("hotmom", "uphuayandanyohotmother", null, str))) {
            this.this$0.refreshPictures();
        } else {
            Toast.makeText(this.this$0, R.string.fail, 0).show();
            this.this$0.handler.sendEmptyMessage(2);
        }
        Looper.loop();
        super.run();
    }
}

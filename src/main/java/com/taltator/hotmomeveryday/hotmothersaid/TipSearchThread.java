package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a keyword search for tips off the main thread. It reads the search box, posts
 * "getSearchtips", fills tip.tips with non-blank names and sends message 2 so TipHandler removes
 * repeats and redraws. Unlike TipLoadThread it sends no message 1, so no loading view is shown.
 */
class TipSearchThread extends Thread {
    final Tip tip;

    TipSearchThread(Tip tip) {
        this.tip = tip;
    }

    @Override
    public void run() {

        tip.tips.clear();

        // Backslashes are doubled before quotes are escaped, so the backslash added in front of a
        // quote is not doubled again. Example: it's becomes {'keyWord':'it\'s'}, and a\b becomes
        // {'keyWord':'a\\b'}.
        final String keyWord = "{'keyWord':'" + tip.searchEdit.getText().toString().replace("\\", "\\\\").replace("'", "\\'") + "'}";
        LogUtils.logInfo(keyWord);
        String callBack = ApiClient.postToPath("hotmom","getSearchtips", null, keyWord);
        Looper.prepare();
        if (callBack == null) {
            Toast.makeText(tip, R.string.fail, Toast.LENGTH_SHORT).show();
        } else {
            if (callBack.compareTo("0") != 1) {
                ArrayList<HashMap<Object, Object>> toplist = ApiClient.parseTipNames(callBack);
                int listcount = toplist.size();
                int tempcount = tip.tips.size();
                // Walks backwards, so removing an empty map does not skip the entry after it.
                for (int i = tempcount - 1; i >= 0; i--) {
                    if (((Map) tip.tips.get(i)).size() == 0) {
                        tip.tips.remove(i);
                    }
                }

                for (int i = 0; i < listcount; i++) {
                    // Blank names and the literal text "null" are left out, as in TipLoadThread.
                    if (!toplist.get(i).get("tipname").equals("") && !toplist.get(i).get("tipname").equals("null")) {
                        tip.tips.add((Map) toplist.get(i));
                    }

                }
            } else {
                tip.tips.clear();
            }

        }

        // Sent in every branch, including failure, so the list is redrawn after each search.
        Message msg2 = new Message();

        msg2.what = 2;

        tip.handler.sendMessage(msg2);
        Looper.loop();

        super.run();
    }
}

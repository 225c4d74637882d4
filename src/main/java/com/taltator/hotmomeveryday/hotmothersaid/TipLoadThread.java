package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads every tip name off the main thread. It empties tip.tips, sends message 1 so TipHandler
 * shows loading, and posts "alltips". It keeps names that are neither empty nor the text "null",
 * then sends message 2 so the handler removes repeats and redraws. tip.tips is written here and
 * read on the main thread, and the two messages mark the start and end.
 */
class TipLoadThread extends Thread {
    final Tip tip;

    TipLoadThread(Tip tip) {
        this.tip = tip;
    }

    @Override
    public void run() {
        tip.tips.clear();
        Message msg = new Message();
        msg.what = 1;
        tip.handler.sendMessage(msg);
        LogUtils.logInfo("");
        String callBack = ApiClient.postToPath("hotmom","alltips", null, "");
        // Prepares a looper on this thread so the failure Toast can be created here; Looper.loop
        // at the end of run runs it.
        Looper.prepare();
        if (callBack != null) {
            ArrayList<HashMap<Object, Object>> toplist = ApiClient.parseTipNames(callBack);
            int listcount = toplist.size();
            int tempcount = tip.tips.size();
            for (int i = 0; i < tempcount; i++) {
                if (((Map) tip.tips.get(i)).size() == 0) {
                    tip.tips.remove(i);

                }
            }

            for (int i = 0; i < listcount; i++) {
                // Blank names and the literal text "null" are skipped.
                if (!toplist.get(i).get("tipname").equals("") && !toplist.get(i).get("tipname").equals("null")) {
                    tip.tips.add((Map) toplist.get(i));
                }

            }
        } else {
            Toast.makeText(tip, R.string.fail, Toast.LENGTH_LONG).show();
        }

        // Sent in both branches, so loading is hidden and the list redrawn even when the request
        // failed.
        Message msg2 = new Message();

        msg2.what = 2;

        tip.handler.sendMessage(msg2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();

        super.run();

    }
}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the pictures for picture.keyword off the main thread. It sends message 1 for the loading
 * view, posts "getTipPicture" with the keyword, and appends the parsed results to
 * picture.pictures. It then sends message 2 so TipPictureHandler attaches a new adapter. A reply
 * of null or "0" shows a toast and leaves the new list empty.
 */
class TipPictureLoadThread extends Thread {
    final TipPicture picture;

    TipPictureLoadThread(TipPicture picture) {
        this.picture = picture;
    }

    @Override
    public void run() {
        // A new list: the grid's adapter keeps the one it was made for until message 2 replaces it.
        picture.pictures = new ArrayList<>();
        Message msg = new Message();
        msg.what = 1;
        picture.handler.sendMessage(msg);

        // Example: the keyword cat gives the body {'keyword':'cat'}.
        final String loginnameStr = "{'keyword':'" + picture.keyword + "'}";

        // The looper is prepared before the request so toasts from this thread work; the loop
        // starts at the end of run.
        Looper.prepare();
        String callBack = ApiClient.postToPath("hotmom","getTipPicture", null, loginnameStr);
        if (callBack == null) {
            Toast.makeText(picture, R.string.fail, Toast.LENGTH_SHORT).show();
        } else {
            // compareTo returns 0 only for the exact reply "0", which the code treats as no
            // results and answers with the noend toast.
            if (callBack.compareTo("0") != 0) {
                ArrayList<HashMap<Object, Object>> toplist = ApiClient.parseTopicPhones(callBack);
                int listcount = toplist.size();
                for (int i = 0; i < picture.pictures.size(); i++) {
                    if (((HashMap) picture.pictures.get(i)).size() == 0) {
                        picture.pictures.remove(i);
                    }
                }
                for (int i = 0; i < listcount; i++) {
                    // The results are appended to the list, which was made new at the start of run.
                    picture.pictures.add((HashMap<Object, Object>) toplist.get(i));

                }
            } else {
                Toast.makeText(picture, R.string.noend, Toast.LENGTH_LONG).show();
            }

        }

        // Sent in every branch, so the loading view is hidden and the grid rebuilt even after a
        // failure.
        Message msg2 = new Message();
        msg2.what = 2;
        picture.handler.sendMessage(msg2);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();

        super.run();
    }
}

/*
 * Stand-in for the Umeng update SDK, which can't be had here. The update check always answers "no update"
 * (status 1) through the registered listener, on the main thread; nothing is downloaded or shown.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static final int NO_UPDATE = 1;
    private static boolean checkRequested;
    private static UmengUpdateListener listener;

    public static synchronized void update(Context context) {
        checkRequested = true;
        answer();
    }

    public static synchronized void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
        answer();
    }

    private static void answer() {
        if (checkRequested && listener != null) {
            final UmengUpdateListener target = listener;
            checkRequested = false;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    target.onUpdateReturned(NO_UPDATE, null);
                }
            });
        }
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setOnDownloadListener(UmengDownloadListener downloadListener) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}

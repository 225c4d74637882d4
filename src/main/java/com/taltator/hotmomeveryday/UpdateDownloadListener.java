/*
 * Receives the end of an update download through UmengDownloadListener and shows the result code
 * in a Toast. When the result is 1, it sets the flag boolean in the appIntroFlag preferences to
 * false.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;
import com.taltator.hotmomeveryday.util.LogUtils;

class UpdateDownloadListener implements UmengDownloadListener {
    final Activity_main activity;

    UpdateDownloadListener(final Activity_main activity_main) {
        activity = activity_main;
    }

    public void OnDownloadEnd(final int result) {
        LogUtils.logError("OnDownloadEnd");
        Toast.makeText(activity, "download result : " + result,
                Toast.LENGTH_SHORT).show();
        if (result == 1) {
            activity.getSharedPreferences("appIntroFlag",
                    Context.MODE_PRIVATE).edit()
                    .putBoolean("flag", false)
                    .commit();

        }
    }

}

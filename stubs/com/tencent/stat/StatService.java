/*
 * Stand-in for the Tencent analytics SDK, which can't be had here: the called members only; it records nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void trackCustomEvent(Context context, String event, String... args) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

/*
 * Stand-in for the Umeng analytics SDK, which can't be had here: the called members only; it records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

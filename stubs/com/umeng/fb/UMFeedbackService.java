/*
 * Stand-in for the Umeng feedback SDK, which can't be had here: opening the feedback screen does nothing.
 */
package com.umeng.fb;

import android.content.Context;

public class UMFeedbackService {
    public static void openUmengFeedbackSDK(Context context) {
    }
}

/*
 * Stand-in for the Umeng social sign-in SDK (QQ sign-in), which can't be had here.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}

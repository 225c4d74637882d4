/*
 * Stand-in for the Umeng social sign-in SDK, which can't be had here: QQ sign-in does nothing (no listener is
 * ever called, so nobody is signed in through it).
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.QZoneSsoHandler;

public class UMSocialService {
    private final Config config = new Config();

    public void openUserCenter(Context context, int flags) {
    }

    public Config getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA media, SocializeListeners.UMAuthListener listener) {
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA media, SocializeListeners.UMDataListener listener) {
    }

    public static class Config {
        public void setSsoHandler(QZoneSsoHandler handler) {
        }
    }
}

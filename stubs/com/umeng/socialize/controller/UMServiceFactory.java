/*
 * Stand-in for the Umeng social sign-in SDK, which can't be had here.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}

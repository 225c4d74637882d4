/*
 * Stand-in for the Umeng social sign-in SDK, which can't be had here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE
}

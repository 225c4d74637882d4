/*
 * Stand-in for the Umeng update SDK, which can't be had here.
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadEnd(int result);
}

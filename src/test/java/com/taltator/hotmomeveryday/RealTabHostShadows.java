package com.taltator.hotmomeveryday;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Makes ActivityGroup + TabHost + LocalActivityManager run for real under Robolectric (sdk 35).
 * Registered for every test in src/test/resources/robolectric.properties (shadows=...).
 */
public final class RealTabHostShadows {
    private RealTabHostShadows() { }

    /** Robolectric's own ShadowTabHost is a fake that only records tabs (no indicator views, Intent content
     *  never started). An empty shadow replaces it, so the real TabHost code runs. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup { }

    /** Same for ShadowTabHost.ShadowTabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec { }

    /** LocalActivityManager -> ActivityThread.startActivityNow -> performLaunchActivity asks
     *  SdkSandboxActivityAuthority with ActivityThread.mSystemContext, which is null under Robolectric (NPE). */
    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false, minSdk = 34)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}

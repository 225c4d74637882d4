/*
 * Callback for a social-platform authorization started from the introduction activity. On
 * completion it checks the returned bundle for a non-empty uid. If there is one, it shows a
 * success toast and asks the social service for QZONE profile data, which goes to a
 * ShareDataListener. Otherwise it shows a failure toast. Error, cancel and start events do
 * nothing.
 */
package com.taltator.hotmomeveryday;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
	final FirstInstallAppIntroductionActivity activity;
	private final UMSocialService socialService;

	ShareAuthListener(FirstInstallAppIntroductionActivity firstinstallappintroductionactivity, UMSocialService umsocialservice) {
		activity = firstinstallappintroductionactivity;
		socialService = umsocialservice;
	}

	public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
		// A null bundle leaves s null, so the check below falls to the failure toast.
		String s = bundle != null ? bundle.getString("uid") : null;
		if (bundle != null && !TextUtils.isEmpty(s)) {
			Toast.makeText(activity, "授权成功.", Toast.LENGTH_SHORT).show();
			// Profile data is always requested for QZONE, whatever platform share_media names.
			socialService.getPlatformInfo(activity, SHARE_MEDIA.QZONE, new ShareDataListener(this));
			return;
		} else {
			Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	public void onError(SocializeException socializeexception, SHARE_MEDIA share_media) {
	}

	public void onCancel(SHARE_MEDIA share_media) {
	}

	public void onStart(SHARE_MEDIA share_media) {
	}
}

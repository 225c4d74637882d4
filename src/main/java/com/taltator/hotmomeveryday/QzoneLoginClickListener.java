/*
 * Starts a QQ Zone OAuth login through the Umeng social service when its view is tapped, using the
 * Loginregister screen as the context.
 */
package com.taltator.hotmomeveryday;

import android.content.SharedPreferences;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;

/**
 * 通过QQ空间账号登录：交给社交登录服务。
 */
class QzoneLoginClickListener implements android.view.View.OnClickListener {
	private final SharedPreferences preferences;
	final Loginregister activity;

	QzoneLoginClickListener(Loginregister loginregister, SharedPreferences sharedpreferences) {
		activity = loginregister;
		preferences = sharedpreferences;
	}

	public void onClick(View view) {
		// Gets the service registered under "com.umeng.login" and sets a QZone SSO handler before
		// starting verification. The null listener means nothing here receives the login result.
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		mController.getConfig().setSsoHandler(new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY"));
		mController.doOauthVerify(activity, SHARE_MEDIA.QZONE, null);
	}
}

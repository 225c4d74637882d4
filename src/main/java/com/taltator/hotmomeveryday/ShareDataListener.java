/*
 * Receives the profile data fetched after authorization. When the status is 200 and the map is
 * present, it logs every entry, copies uid into tempTextOne and screen_name into tempTextTwo on
 * the introduction activity, and starts RegisterThread2, which reads those two fields.
 */
package com.taltator.hotmomeveryday;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.Iterator;
import java.util.Map;

class ShareDataListener implements SocializeListeners.UMDataListener {
	final ShareAuthListener authListener;

	ShareDataListener(ShareAuthListener shareauthlistener) {
		authListener = shareauthlistener;
	}

	public void onStart() {
		Toast.makeText(authListener.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
	}

	public void onComplete(int i, Map<String, Object> map) {
		if (i == 200 && map != null) {
			StringBuilder stringbuilder = new StringBuilder();
			String s;
			// Builds one "key=value\r\n" line per entry for the debug log. An entry with a null
			// value would throw on toString.
			for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); stringbuilder.append((new StringBuilder(String.valueOf(s))).append("=").append(map.get(s).toString()).append("\r\n").toString()))
				s = iterator.next();

			// The casts assume these entries are strings. A missing key leaves the field null, and
			// that null then goes into the register body.
			authListener.activity.tempTextOne = (String) map.get("uid");
			authListener.activity.tempTextTwo = (String) map.get("screen_name");
			LogUtils.logDebug(stringbuilder.toString());
			(new RegisterThread2(this)).start();
		} else {
			// Any status other than 200, or a null map, is only logged, and registration does not
			// start.
			LogUtils.logDebug((new StringBuilder("发生错误：")).append(i).toString());
		}
	}
}

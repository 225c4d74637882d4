/*
 * Reports the system's available memory in kilobytes through ActivityManager.MemoryInfo.
 */
package com.taltator.hotmomeveryday.service;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfoHelper {
	/**可用内存（KB）
	 * 
	 * @param context
	 * @return
	 */
	public long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		// 获取内存信息
		am.getMemoryInfo(mi);
		// availMem is in bytes and integer division truncates, so 1,500,000 bytes gives 1464.
		return mi.availMem / 1024;
	}
}

/*
 * Writes messages to the Android log at info, error or debug level, always under the tag in TAG.
 */
package com.taltator.hotmomeveryday.util;

import android.util.Log;

/**
 * Log output under one tag.
 */
public class LogUtils {

	private static final String TAG = "hotmom";

	public static void logInfo(String msg) {
		// Concatenating with "" logs a null message as the text "null".
		Log.i(TAG, "" + msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, "" + msg);
	}
}

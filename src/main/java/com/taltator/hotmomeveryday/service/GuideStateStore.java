/*
 * Keeps, in private shared preferences, one string of '|'-separated names whose guides have been
 * shown; markGuideShown appends a name, and isGuideShown splits that string and looks for a
 * case-insensitive match.
 */
package com.taltator.hotmomeveryday.service;

import android.content.Context;

public class GuideStateStore {

	public static final String PREF_NAME = "my_pref";
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	/**
	 * 该界面的引导是否已经显示过
	 * @param context
	 * @param activityName
	 * @return
	 */
	public static boolean isGuideShown(Context context, String activityName) {
		if (context == null || activityName == null || "".equalsIgnoreCase(activityName)) {
			return false;
		}
		// An empty store splits into one empty element, which never matches because empty names
		// already returned false; a name that itself contains '|' would be split apart and never
		// match.
		String[] activitySet = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "").split("\\|");
		for (String name : activitySet) {
			if (activityName.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 记录该界面的引导已经显示过
	 * @param context
	 * @param activityName
	 */
	public static void markGuideShown(Context context, String activityName) {
		if (context != null && activityName != null && !"".equalsIgnoreCase(activityName)) {
			String guideActivity = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
			StringBuilder sBuilder = new StringBuilder(guideActivity);
			// The separator always goes first, so marking "A" on an empty store saves "|A";
			// marking the same name again appends it a second time.
			sBuilder.append("|").append(activityName);
			context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_GUIDE_ACTIVITY, sBuilder.toString()).commit();
		}
	}

}

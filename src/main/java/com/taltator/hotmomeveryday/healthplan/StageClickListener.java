/*
 * Handles a tap on one checkup item in Healthplan's expandable list: it stores which stage and
 * item were tapped, plus a label built from them, in the "position" preferences, then hands off to
 * LoginGate with HuayandanActivity as the target. The odd stage values 1 to 19 each select one of
 * ten title lists, and length indexes into that list.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class StageClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// 点击产检按钮，跳到产检详情
		SharedPreferences sp = owner.healthplan.getSharedPreferences(
				"position", 0);
		// The key is stage and item joined by an underscore: stage 5, item 2 gives "5_2".
		sp.edit().putString("weizhi", stage + "_" + length).commit();
		// Each branch labels the visit (stage + 1) / 2 with the title at length: stage 5 is visit
		// 3 and reads categoryThreeTitles. An even or out-of-range stage writes no "text".
		if (stage == 1) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryOneTitles
											.get(length)).commit();
		} else if (stage == 3) {

			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryTwoTitles
											.get(length)).commit();

		} else if (stage == 5) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryThreeTitles
											.get(length)).commit();

		} else if (stage == 7) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryFourTitles
											.get(length)).commit();

		} else if (stage == 9) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryFiveTitles
											.get(length)).commit();

		} else if (stage == 11) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categorySixTitles
											.get(length)).commit();

		} else if (stage == 13) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categorySevenTitles
											.get(length)).commit();

		} else if (stage == 15) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryEightTitles
											.get(length)).commit();

		} else if (stage == 17) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryNineTitles
											.get(length)).commit();

		} else if (stage == 19) {
			sp.edit()
					.putString(
							"text",
							"第" + (stage + 1) / 2 + "次产检"
									+ "/"
									+ owner.healthplan.categoryTenTitles
											.get(length)).commit();

		}
		// Both preference writes are committed before this call.
		new LoginGate(owner.healthplan).checkLogin(owner.healthplan,HuayandanActivity.class);

	}

	private final int stage;
	/**
	 * Item index used both in the stored key and in the title lookup.
	 */
	private final int length;

	StageClickListener(
			com.taltator.hotmomeveryday.healthplan.Healthplan.ExpandableAdapter expandableadapter,
			int i, int length2) {
		super();
		owner = expandableadapter;
		stage = i;
		length = length2;
	}

	final com.taltator.hotmomeveryday.healthplan.Healthplan.ExpandableAdapter owner;
}

/*
 * Fills Healthplan's shared popup with the notes for one checkup and shows it centred;
 * DismissClickListener closes the same popup. The odd stage values 1 to 19 map to the first
 * through tenth checkup, each with its own string resource and title.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.view.Gravity;
import android.view.View;

import com.taltator.hotmomeveryday.R;

class StageDetailListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		// 显示对应的产检注意事项
		if (stage == 1) {
			// Stage 1 is the first checkup; each later odd stage moves one checkup on, so stage 7
			// shows the fourth.
			owner.healthplan.popupText.setText(R.string.firstchanjian);
			owner.healthplan.popupTitle.setText("第一次产检注意事项");
		} else if (stage == 3) {
			owner.healthplan.popupText.setText(R.string.secondchanjian);
			owner.healthplan.popupTitle.setText("第二次产检注意事项");
		} else if (stage == 5) {
			owner.healthplan.popupText.setText(R.string.thirdchanjian);
			owner.healthplan.popupTitle.setText("第三次产检注意事项");
		} else if (stage == 7) {
			owner.healthplan.popupText.setText(R.string.fourchanjian);
			owner.healthplan.popupTitle.setText("第四次产检注意事项");
		} else if (stage == 9) {
			owner.healthplan.popupText.setText(R.string.fivechanjian);
			owner.healthplan.popupTitle.setText("第五次产检注意事项");
		} else if (stage == 11) {
			owner.healthplan.popupText.setText(R.string.sixchanjian);
			owner.healthplan.popupTitle.setText("第六次产检注意事项");
		} else if (stage == 13) {
			owner.healthplan.popupText.setText(R.string.sevenchanjian);
			owner.healthplan.popupTitle.setText("第七次产检注意事项");
		} else if (stage == 15) {
			owner.healthplan.popupText.setText(R.string.eightchanjian);
			owner.healthplan.popupTitle.setText("第八次产检注意事项");
		} else if (stage == 17) {
			owner.healthplan.popupText.setText(R.string.ninechanjian);
			owner.healthplan.popupTitle.setText("第九次产检注意事项");
		} else if (stage == 19) {
			owner.healthplan.popupText.setText(R.string.tenchanjian);
			owner.healthplan.popupTitle.setText("第十次产检注意事项");
		}
		// Any other stage value shows the popup with its previous text; the clicked view only
		// anchors the window, and Gravity.CENTER with zero offsets places it in the middle.
		owner.healthplan.popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

	}

	private final int stage;

	StageDetailListener(
			com.taltator.hotmomeveryday.healthplan.Healthplan.ExpandableAdapter expandableadapter,
			int stage2) {
		super();
		owner = expandableadapter;
		stage = stage2;
	}

	final com.taltator.hotmomeveryday.healthplan.Healthplan.ExpandableAdapter owner;
}

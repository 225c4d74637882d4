/*
 * Checks the posting dialog's points amount against the outer screen's limits and, if it passes,
 * assembles the tip layout and link from preferences before posting. The amount goes into tapCount
 * and must lie between 30 and tapTotal. The draft text comes from titleEdit, and the dialog closes
 * whatever the outcome.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

/**
 * Confirms the points amount and, if it is valid, fills the draft fields and starts posting.
 */
class PointsInputConfirmListener implements OnClickListener {
	final ShowPointsDialogListener owner;
	private final EditText jifenNum;
	private final AlertDialog dialog;
	PointsInputConfirmListener(ShowPointsDialogListener p1,EditText val,AlertDialog num) {

		super();

		this.owner = p1;
		this.jifenNum=val;
		this.dialog=num;

	}
	public void onClick(View v) {
		String inputValue = jifenNum.getText().toString();
		// Only unsigned ASCII digit strings pass. For example, "45" passes, while "-5", " 45" and
		// the empty string fail.
		Boolean isNumber = inputValue.matches("[0-9]+");

		if (isNumber) {
			try {
				owner.owner.outer.tapCount = Integer.parseInt(inputValue);
			} catch (NumberFormatException e) {
				// Too many digits for an int: treat as more points than available.
				isNumber = false;
				owner.owner.outer.tapCount = Integer.MAX_VALUE;
			}
		} else {
			Toast.makeText(owner.owner.outer, "亲,请输入整数",
					Toast.LENGTH_SHORT).show();
		}
		// For example, with tapTotal 100, an entry of 20 gives the below-30 toast, 150 gives the
		// not-enough toast, and 60 passes. Non-digit input leaves tapCount at its earlier value,
		// so the toast chosen then depends on that value.
		if (!isNumber || (owner.owner.outer.tapCount > owner.owner.outer.tapTotal)
				|| (owner.owner.outer.tapCount < 30)) {
			if (owner.owner.outer.tapCount > owner.owner.outer.tapTotal)
				Toast.makeText(owner.owner.outer, "亲,积分不足哦!",
						Toast.LENGTH_SHORT).show();
			else if (owner.owner.outer.tapCount < 30)
				Toast.makeText(owner.owner.outer, "亲,积分要大于30哦!",
						Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(owner.owner.outer, "亲,输入错误",
						Toast.LENGTH_SHORT).show();
			}

		} else {
				// The fields stay plain text; the upload encodes every value once.
				owner.owner.outer.draftTip = owner.owner.outer.titleEdit.getText().toString();
				//最后一个小贴士的top,left方向,位置
				owner.owner.outer.lastTitle = "";
				
				// One record is built for each tip index not in tipOffsets, in the form
				// left|top|direction|text#. Missing coordinates fall back to the last touch
				// position. For example, tip 0 at 10,20 with direction "r" and text "hi" gives
				// "10|20|r|hi#".
				for(int i=0;i<owner.owner.outer.tipButtons.size();i++){
					if(!owner.owner.outer.tipOffsets.contains(i)){
						owner.owner.outer.lastTitle=owner.owner.outer.lastTitle
								+owner.owner.outer.tipPrefs.getInt(i+"lastlefttip", owner.owner.outer.tipLeft)+"|"+
								owner.owner.outer.tipPrefs.getInt(i+"lasttoptip", owner.owner.outer.tipTop)+"|"+
								owner.owner.outer.tipPrefs.getString(i+"direct", "")+"|"+owner.owner.outer.tipPrefs.getString(i+"text", "")+"#";
					}
				}				
				LogUtils.logError(owner.owner.outer.lastTitle);
				// The link is an empty string when none was saved.
				owner.owner.outer.lastPath = owner.owner.outer.tipPrefs.getString("link", "");
			// The background and text colour numbers are read with defaults 5 and 12, so unset
			// preferences give "5" and "12".
			StringBuilder b = new StringBuilder(
					String.valueOf(owner.owner.outer.backColorPrefs.getInt("backnum", 5)));
			String backNum = b.toString();
			StringBuilder t = new StringBuilder(
					String.valueOf(owner.owner.outer.backColorPrefs.getInt("textcolor", 12)));
			
			String textColor = t.toString();
			LogUtils.logInfo(textColor);
			// Empty draft text stops the post even though the amount passed.
			if (owner.owner.outer.draftTip.equals("")) {
				
				Toast.makeText(owner.owner.outer, "亲,信息不全,请补充完整",
						Toast.LENGTH_SHORT).show();

			} else {
				owner.owner.outer.startPosting();
			}

		}
		// The dialog is dismissed on every path, so a rejected entry means reopening the dialog.
		dialog.dismiss();
	}
}

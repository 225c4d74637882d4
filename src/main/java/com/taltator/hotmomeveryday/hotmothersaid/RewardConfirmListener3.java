/*
 * Checks the typed reward and, if it is a whole number from 30 up to the user's points in touchX,
 * stores it in touchY. It then sets captionText to the chosen user's loginname, draws and uploads
 * the post, and reloads the user list.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

class RewardConfirmListener3 implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String inputString = input.getText().toString();
		// Only ASCII digits pass, so "-5", "3.5" and an empty field are rejected.
		Boolean isNumeric = inputString.matches("[0-9]+");
		if (isNumeric) {
			owner.owner.compile.touchY = Integer.parseInt(inputString);
		} else {
			Toast.makeText(owner.owner.compile, "亲,请输入整数", Toast.LENGTH_SHORT)
					.show();
		}
		// the reward must be at least 30 and no more than the current points
		if (isNumeric == true
				&& owner.owner.compile.touchY <= owner.owner.compile.touchX
				&& owner.owner.compile.touchY >= 30) {
			// Example: with 50 points, 40 passes, 20 fails the minimum and 60 exceeds the points.
			// Non-numeric input shows both the integer toast and the input-error toast.
			owner.owner.compile.captionText = (String) owner.currentUser
					.get("loginname");
			// The fields stay plain text; PostUploadThread encodes every value once.
			owner.owner.compile.drawCaption(owner.owner.compile.modelImageView,
					owner.owner.compile.pendingText);

			String path = owner.owner.compile
					.downsampleForUpload(owner.owner.compile.resultBitmap);
			// The bitmap is recycled only after downsampleForUpload has read it.
			owner.owner.compile.resultBitmap.recycle();

			File file = new File(path);
			String baseUrl = owner.owner.compile.baseUrl + "hotmom";

			owner.owner.compile.publish("yesphone", file, baseUrl,
					owner.owner.compile.month,
					owner.owner.compile.className,
					owner.owner.compile.objectString,
					owner.owner.compile.pendingText, "", "", "", 0f, 0f,
					owner.owner.compile.captionText, "no",
					owner.owner.compile.touchY);

			owner.owner.compile.pendingText = "";
			owner.owner.compile.loadUsers();
		} else {
			Toast.makeText(owner.owner.compile, "输入错误", Toast.LENGTH_SHORT)
					.show();
		}
	}

	final RewardClickListener2 owner;
	private final EditText input;

	RewardConfirmListener3(RewardClickListener2 click, EditText input) {
		this.owner = click;
		this.input = input;
	}
}

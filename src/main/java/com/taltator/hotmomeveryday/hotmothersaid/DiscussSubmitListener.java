/*
 * Handles the Discuss submit button: copies the comment text and the stored user id and name into
 * fields of the Discuss screen, then refuses empty text with a toast or hands the comment to one
 * of two sending methods.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class DiscussSubmitListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		discuss.pendingText = discuss.commentEdit.getText().toString();
		LogUtils.logInfo(discuss.pendingText);
		// The preference files are opened in mode 0 (private); a missing id reads as 0 and a
		// missing name as an empty string.
		SharedPreferences uerIdSP = discuss.getSharedPreferences("uerid", 0);
		discuss.fromUserId = uerIdSP.getLong("ID", 0);
		SharedPreferences chatuerSP = discuss.getSharedPreferences(
				"clientInfo", 0);
		discuss.unusedUsername = chatuerSP.getString("name", "");
		LogUtils.logInfo(discuss.unusedUsername);
		SharedPreferences pos = discuss.getSharedPreferences("position", 0);
		String activityClsName = pos.getString("classname", "");
		// Only an exactly empty string is refused; text made only of spaces goes through.
		if (discuss.pendingText.equals("")) {
			Toast.makeText(discuss, "亲,请填写内容哦!", Toast.LENGTH_SHORT).show();
		} else {
			// The route follows the class name last stored in the "position" preferences: only
			// "Help" uses submitDiscuss, and anything else, including no entry, uses postDiscuss.
			if (activityClsName.equals("Help")) {
				discuss.submitDiscuss();
			} else {
				discuss.postDiscuss();
			}
		}
	}

	final Discuss discuss;

	DiscussSubmitListener(Discuss discuss) {
		this.discuss = discuss;
	}
}

/*
 * Confirms a reward amount for the chosen user and, when it is valid, uploads the photo post with
 * that user as nickname. The amount goes into position and must lie between 30 and maxCount. The
 * photo is compressed to a file and the title text becomes content. The upload then carries the
 * colour settings and screen width, and runCommentTask follows.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;

class RewardConfirmListener implements OnClickListener {
	final RewardClickListener owner;
	private final EditText commentTextView;
	RewardConfirmListener(RewardClickListener p1,EditText val) {

		super();

		this.owner = p1;
		this.commentTextView=val;

	}
	public void onClick(DialogInterface dialog, int which) {

		String inputValue = commentTextView.getText()
				.toString();
		// Only unsigned digit strings pass; empty input fails.
		Boolean isNumber = inputValue.matches("[0-9]+");

		if (isNumber) {
			owner.owner.outer.position = Integer.parseInt(inputValue);
		} else {
			Toast.makeText(owner.owner.outer, "亲,请输入整数",
					Toast.LENGTH_SHORT).show();
		}
		// For example, with maxCount 80, an entry of 50 passes, while 25 and 90 both get the same
		// error toast.
		if (!isNumber
				|| (owner.owner.outer.position > owner.owner.outer.maxCount)
				|| (owner.owner.outer.position < 30)) {
			Toast.makeText(owner.owner.outer, "输入错误", Toast.LENGTH_SHORT)
					.show();
		} else {

			// The tapped row's loginname becomes the nickname sent with the post.
			owner.owner.outer.nickname=(String) owner.userMap.get("loginname"); 
			int screenWidth = owner.owner.outer.getWindowManager().getDefaultDisplay().getWidth();
			// The fields stay plain text; uploadPost encodes every value once.
			owner.owner.outer.content = owner.owner.outer.titleEditText.getText().toString();
			StringBuilder b = new StringBuilder(
					String.valueOf(owner.owner.outer.backColorPrefs.getInt("backnum", 5)));
			String backNum = b.toString();
			StringBuilder t = new StringBuilder(
					String.valueOf(owner.owner.outer.backColorPrefs.getInt("textcolor", 12)));
			String textColor = t.toString();
			LogUtils.logInfo(textColor);
			// The returned path names the file that is sent as the post's image.
			String path = owner.owner.outer.compressBitmap(owner.owner.outer.photoBitmap);
			File uploadFile = new File(path);
			// Empty title text blocks the upload with the incomplete-info toast; the bitmap is
			// then kept.
			if (uploadFile == null||owner.owner.outer.content.equals("")) {
				Toast.makeText(owner.owner.outer, "亲,信息不全,请补充完整",
						Toast.LENGTH_SHORT).show();	
			} else {
				owner.owner.outer.photoBitmap.recycle();
				String postUrl = owner.owner.outer.baseUrl + "hotmom";
				// backNum and textColor are the decimal strings of the preference ints. position
				// carries the reward amount and screenWidth the display width in pixels.
				owner.owner.outer.uploadPost("yesphone", uploadFile, postUrl,
						owner.owner.outer.monthText, owner.owner.outer.slogan,
						owner.owner.outer.expertName, owner.owner.outer.content,"",
						backNum, textColor,0f,
						owner.owner.outer.titleTextSize, owner.owner.outer.nickname,"no",owner.owner.outer.position,screenWidth);
				owner.owner.outer.runCommentTask();
				
			}

		}


	}
}

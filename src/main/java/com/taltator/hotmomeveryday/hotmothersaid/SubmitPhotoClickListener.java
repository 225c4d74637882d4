/*
 * Handles the two publish options by index; other indices do nothing. Option 0 reads the title as
 * content, compresses the photo to a file and uploads it with the colour settings and screen
 * width, then runs the comment task and closes the popup. Option 1 reopens the month popup with
 * userAdapter so a user can be picked for a reward.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;

class SubmitPhotoClickListener implements OnClickListener {
	final OnephoneTemplate.PublishOptionAdapter owner;
	private final int flag;
	SubmitPhotoClickListener(OnephoneTemplate.PublishOptionAdapter p1, int val) {

		super();

		this.owner = p1;
		this.flag=val;

	}
	public void onClick(View v) {

		if (flag == 0) {
			// This is the display width in pixels, passed as the last upload argument.
			int screenWidth = owner.outer.getWindowManager().getDefaultDisplay().getWidth();
			// The fields stay plain text; uploadPost encodes every value once.
			owner.outer.content = owner.outer.titleEditText.getText().toString();
			LogUtils.logError(owner.outer.content);
			// The colour numbers are read with defaults 5 and 12, giving "5" and "12" when unset.
			StringBuilder b = new StringBuilder(
					String.valueOf(owner.outer.backColorPrefs.getInt("backnum", 5)));
			String backNum = b.toString();
			StringBuilder t = new StringBuilder(
					String.valueOf(owner.outer.backColorPrefs.getInt("textcolor", 12)));
			String textColor = t.toString();
			LogUtils.logInfo(textColor);
			String path = owner.outer.compressBitmap(owner.outer.photoBitmap);
			LogUtils.logError(path);
			File uploadFile = new File(path);
			// Empty title text shows the incomplete-info toast and skips the upload, and the popup
			// is still closed below.
			if (uploadFile == null || owner.outer.content.equals("")) {
				Toast.makeText(owner.outer, "亲,信息不全,请补充完整",
						Toast.LENGTH_SHORT).show();	
			} else {
				// photoBitmap is recycled once the post has its file, so it must not be drawn or
				// compressed again.
				if (owner.outer.photoBitmap != null) {
					owner.outer.photoBitmap.recycle();
					owner.outer.photoBitmap = null;
				}
				String postUrl = owner.outer.baseUrl + "hotmom";
				owner.outer.uploadPost("yesphone", uploadFile, postUrl,
						owner.outer.monthText, owner.outer.slogan,
						owner.outer.expertName, owner.outer.content,"",
						 backNum, textColor,0f,
						owner.outer.titleTextSize, owner.outer.nickname,"no",owner.outer.position,screenWidth);
				owner.outer.runCommentTask();
				
			}
			owner.outer.monthPopup.dismiss();
		}else if(flag==1){
			// The popup is dismissed first so the same popup can be shown again at relaView with
			// the user list.
			owner.outer.monthPopup.dismiss();
			owner.outer.monthGrid.setAdapter(owner.outer.userAdapter);
			owner.outer.monthPopup.showAsDropDown(owner.outer.relaView);
		}		

	}
}

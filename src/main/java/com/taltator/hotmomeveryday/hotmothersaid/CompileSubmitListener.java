/*
 * Handles a choice in the post-type popup. Position 0 draws the caption onto the result image,
 * uploads it without a named expert and reloads the user list. Position 1 switches the popup to
 * the user list so a reward target can be picked.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

import java.io.File;

class CompileSubmitListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (mode == 0) {
			// The fields stay plain text; PostUploadThread encodes every value once.
			owner.compile.drawCaption(owner.compile.modelImageView,
					owner.compile.pendingText);

			String path = owner.compile
					.downsampleForUpload(owner.compile.resultBitmap);
			// The bitmap is recycled only after downsampleForUpload has read it, because a
			// recycled bitmap cannot be drawn or read again.
			owner.compile.resultBitmap.recycle();
			// captionText is cleared before publish, so this path sends an empty expert name.
			owner.compile.captionText = "";
			File file = new File(path);
			String baseUrl = owner.compile.baseUrl + "hotmom";

			owner.compile.publish("yesphone", file, baseUrl,
					owner.compile.month, owner.compile.className,
					owner.compile.objectString, owner.compile.pendingText, "",
					"", "", 0f, 0f, owner.compile.captionText, "no",
					owner.compile.touchY);

			owner.compile.pendingText = "";
			owner.compile.loadUsers();
			owner.compile.popupWindow.dismiss();
		} else if (mode == 1) {
			owner.compile.popupWindow.dismiss();
			owner.compile.popupGrid.setAdapter(owner.compile.userAdapter);
			owner.compile.popupWindow.showAsDropDown(owner.compile.rootLayout);
		}
	}

	final Compile.PostTypeAdapter owner;
	private final int mode;

	CompileSubmitListener(Compile.PostTypeAdapter owner, int pos) {
		this.owner = owner;
		this.mode = pos;
	}
}

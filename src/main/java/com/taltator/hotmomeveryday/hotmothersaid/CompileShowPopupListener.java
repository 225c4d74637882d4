/*
 * Checks the draft before posting. It stores the title text in pendingText, then shows a toast if
 * the text is empty or no template bitmap has loaded. Otherwise it opens the post-type popup below
 * the clicked view.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.Toast;

class CompileShowPopupListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		compile.pendingText = compile.titleEdit.getText().toString();
		if (compile.pendingText.equals("")) {
			Toast.makeText(compile, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
		} else {
			if (compile.templateBitmap == null) {
				Toast.makeText(compile, "亲,模板未能加载成功", Toast.LENGTH_SHORT).show();
			} else {
				// The popup grid also shows the user list, so its adapter is reset to the post
				// types each time.
				compile.popupGrid.setAdapter(compile.postTypeAdapter);
				compile.popupWindow.showAsDropDown(v);
			}
		}
	}

	final Compile compile;

	CompileShowPopupListener(Compile compile) {
		this.compile = compile;
	}
}

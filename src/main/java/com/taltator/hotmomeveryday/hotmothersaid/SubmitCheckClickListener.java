/*
 * Submit-button listener that requires both title text and a photo, showing a toast otherwise.
 * When both are present it fills the category grid and drops the category popup below the tapped
 * view.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SubmitCheckClickListener implements OnClickListener {
	final OnephoneTemplate owner;

	SubmitCheckClickListener(OnephoneTemplate p1) {
		super();

		this.owner = p1;

	}

	public void onClick(View v) {
		
		if (owner.titleEditText.getText().toString().equals("")||owner.photoBitmap==null) {
			Toast.makeText(owner, "亲,信息不全,请补充完整",
					Toast.LENGTH_SHORT).show();	
		} else {
			// The adapter is set before showing so the popup opens with the category list.
			owner.classGrid.setAdapter(owner.categoryAdapter);
			owner.classPopup.showAsDropDown(v);
		}

	}
}

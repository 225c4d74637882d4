/*
 * Click handler for publishing: if the title or body field is empty it shows an incomplete-info
 * toast, otherwise it attaches postTypeAdapter to monthGrid and drops monthPopup below the clicked
 * view.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.Toast;

class TextPublishListener implements View.OnClickListener {
	final Text text;
	TextPublishListener(Text text){
		this.text=text;

	}
	@Override
	public void onClick(View view) {
		if(text.titleEdit.getText().toString().equals("")||text.titleEdit.getText().toString().equals("")||
		text.bodyEdit.getText().toString().equals("")){
			Toast.makeText(text, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
		}else{
			text.monthGrid.setAdapter(text.postTypeAdapter);
			text.monthPopup.showAsDropDown(view);
		}
	}

}

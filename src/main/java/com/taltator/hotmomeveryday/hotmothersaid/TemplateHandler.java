/*
 * Main-thread handler for OnephoneTemplate's worker threads, keyed by message code. Code 1 shows
 * loading. Code 2 hides it and takes monthText from the third selected path unless that path is
 * "null". Code 3 clears the title, reloads, opens Activity_main and finishes this screen. Code 4
 * hides loading and replaces the category popup with the publish-option popup.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.Activity_main;

class TemplateHandler extends Handler {
	final OnephoneTemplate owner;
	TemplateHandler(OnephoneTemplate p1) {

		super();

		this.owner = p1;

	}
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 1: {
				owner.uploader.showLoading();

			}
				break;
			case 2:
				owner.uploader.hideLoading();
				// A non-empty list must hold at least three entries, since index 2 is read.
				if (owner.selectedPaths.size() != 0 && !owner.selectedPaths.get(2).equals("null"))
					owner.monthText = owner.selectedPaths.get(2);
				break;
			case 3: {

				owner.titleEditText.setText("");
				owner.runLoadTask();
				Intent i = new Intent();
				i.setClass(owner, Activity_main.class);
				owner.startActivity(i);
				owner.finish();

			}
				break;
			// This code arrives after the category load, so the publish options follow the
			// category choice.
			case 4:
				owner.uploader.hideLoading();
				owner.classPopup.dismiss();
				owner.monthGrid.setAdapter(owner.publishAdapter);
				owner.monthPopup.showAsDropDown(owner.relaView);				
				break;
		}
		super.handleMessage(msg);
	}
}

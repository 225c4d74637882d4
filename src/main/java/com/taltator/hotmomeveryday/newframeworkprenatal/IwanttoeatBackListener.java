/*
 * Routes clicks on its view to Iwanttoeat.onBackPressed, the method the system back key also
 * calls.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

class IwanttoeatBackListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	IwanttoeatBackListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.onBackPressed();
		
	}
}

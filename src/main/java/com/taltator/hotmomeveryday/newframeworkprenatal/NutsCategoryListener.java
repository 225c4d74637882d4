/*
 * Click handler for the nuts-and-seeds category. It commits that string under "leiname", logs a
 * debug line, runs LoginGate.checkLogin with Iwanttoeat and Todayeat.class, then finishes
 * Iwanttoeat.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class NutsCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	NutsCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.leibieEditor.putString("leiname", "坚果种子");
		// commit() is synchronous, so the value is on disk before the gate check.
		iwanttoeat.leibieEditor.commit();
		LogUtils.logDebug("click>>>");
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
		
	}
}

/*
 * Click handler that commits the meat category string under "leiname" through leibieEditor, passes
 * Iwanttoeat and Todayeat.class to LoginGate.checkLogin, and finishes Iwanttoeat.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class MeatCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	MeatCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.leibieEditor.putString("leiname", "肉类及制品");
		iwanttoeat.leibieEditor.commit();
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
		
	}
}

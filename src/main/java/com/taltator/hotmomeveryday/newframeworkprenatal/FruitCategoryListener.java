/*
 * Click handler that commits the fruit category string under "leiname", hands Iwanttoeat and
 * Todayeat.class to LoginGate.checkLogin, and then finishes the Iwanttoeat activity.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class FruitCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	FruitCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.leibieEditor.putString("leiname", "水果类");
		iwanttoeat.leibieEditor.commit();
		// LoginGate is built with getParent(), which Android returns as null when Iwanttoeat is
		// not an embedded child activity.
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
		
	}
}

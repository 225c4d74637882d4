/*
 * Click handler that commits the vegetable category string under "leiname" through leibieEditor,
 * passes Iwanttoeat and Todayeat.class to LoginGate.checkLogin, and finishes the Iwanttoeat
 * activity.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class VegetableCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	VegetableCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.leibieEditor.putString("leiname", "蔬菜类和菌藻类");
		iwanttoeat.leibieEditor.commit();
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
		
	}
}

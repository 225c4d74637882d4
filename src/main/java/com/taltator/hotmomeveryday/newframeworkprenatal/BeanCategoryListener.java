/*
 * Click handler that stores the bean category string under "leiname" through the Iwanttoeat
 * activity's leibieEditor, passes Iwanttoeat and Todayeat.class to LoginGate.checkLogin, then
 * finishes Iwanttoeat.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class BeanCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	BeanCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.leibieEditor.putString("leiname", "豆类和豆制品");
		// commit() writes synchronously, so the category is stored before checkLogin runs.
		iwanttoeat.leibieEditor.commit();
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
	}
}

/*
 * Click handler that commits the seafood category string under "leiname" through leibieEditor,
 * passes Iwanttoeat and Todayeat.class to LoginGate.checkLogin, and then finishes the Iwanttoeat
 * activity.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class SeafoodCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	SeafoodCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		iwanttoeat.leibieEditor.putString("leiname", "鱼虾蟹贝/河鲜，海鲜类");
		iwanttoeat.leibieEditor.commit();
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
		
	}
}

/*
 * Click handler for the staple-food category. It commits that category's type string under
 * "leiname", logs the click, runs LoginGate.checkLogin with Iwanttoeat and Todayeat.class, then
 * finishes Iwanttoeat.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class MainFoodCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	MainFoodCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}

	@Override
	public void onClick(View v) {
		// The stored string matches the type string CategoryFoodThread sends for the same
		// category.
		iwanttoeat.leibieEditor.putString("leiname", "主食 (谷类、薯类和淀粉类");
		iwanttoeat.leibieEditor.commit();
		LogUtils.logDebug("click");
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
		
	}

}

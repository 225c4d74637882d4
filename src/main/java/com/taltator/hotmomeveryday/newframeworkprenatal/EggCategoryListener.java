package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;

class EggCategoryListener implements View.OnClickListener {
	final Iwanttoeat iwanttoeat;
	EggCategoryListener(Iwanttoeat iwanttoeat){
		this.iwanttoeat=iwanttoeat;
	}
	@Override
	public void onClick(View v) {
		// Commits the egg and dairy label under leiname, then opens Todayeat and finishes.
		iwanttoeat.leibieEditor.putString("leiname", "蛋类乳类及制品");
		iwanttoeat.leibieEditor.commit();
		LoginGate lg=new LoginGate(iwanttoeat.getParent());
		lg.checkLogin(iwanttoeat, Todayeat.class);
		iwanttoeat.finish();
	}
}

/*
 * Handles a tap on a Discuss row control. It saves the row position under positiondis and sends
 * users with no stored ID to the login gate. Otherwise it stores integerPtopicId in
 * Discuss.selectedId and passes that value to likeTopic.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class TopicSelectListener implements View.OnClickListener {
	final Discuss.TopicAdapter owner;
	private final int __positionPfinal;
	private final Integer integerPtopicId;
	TopicSelectListener(Discuss.TopicAdapter __ownerself, int positionPfinal, Integer integerPtopicId)
	{
		this.owner = __ownerself;
		this.__positionPfinal = positionPfinal;
		this.integerPtopicId = integerPtopicId;
	}
	@Override
	public void onClick(View view)
	{
		owner.discuss.prefsEditor.putInt("positiondis",__positionPfinal);
		owner.discuss.prefsEditor.commit();
		LogUtils.logError(__positionPfinal+"");
		 SharedPreferences sharedPreferencesUer = owner.discuss.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		 Long Entry_ID=sharedPreferencesUer.getLong("ID",0);
		 // An Entry_ID of 0, which is also the default for a missing ID key in the uerid
		 // preferences, means not logged in.
		 if (Long.valueOf(Entry_ID) == 0)
		{
			LoginGate LoginGateCheck = new LoginGate(owner.discuss);
		    LoginGateCheck.checkLogin(owner.discuss, Personshezhi.class);
		}else{
			owner.discuss.selectedId = integerPtopicId;
			owner.discuss.likeTopic(owner.discuss.selectedId);
		}
	}
}

/*
 * Handles a tap on a Discuss row's user. It saves the row position under positiondis and sends
 * users with no stored ID to the login gate. Otherwise it opens PersonalHomePage with the user's
 * name, phone and user ID.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class PersonOpenListener implements View.OnClickListener {
	final Discuss.TopicAdapter owner;
	private final int intExposition;
	private final String stringPusername;
	private final String stringPphone;
	PersonOpenListener(Discuss.TopicAdapter __ownerself, int intExposition, String stringPusername, String stringPphone)
	{
		this.owner = __ownerself;
		this.intExposition = intExposition;
		this.stringPusername = stringPusername;
		this.stringPphone = stringPphone;
	}
	@Override
	public void onClick(View view)
	{
		owner.discuss.prefsEditor.putInt("positiondis",intExposition);
		owner.discuss.prefsEditor.commit();
		LogUtils.logError(intExposition+"");
		 SharedPreferences sharedPreferencesUer = owner.discuss.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		 Long Entry_ID=sharedPreferencesUer.getLong("ID",0);
		 // A stored ID of 0, which is also the default when none is saved, is treated as not
		 // logged in.
		 if (Long.valueOf(Entry_ID) == 0)
		{
			LoginGate LoginGateCheck = new LoginGate(owner.discuss);
		    LoginGateCheck.checkLogin(owner.discuss, Personshezhi.class);
		}else{
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putString("username", stringPusername);
			data.putString("phone", stringPphone);
			// The ID is read from the row at intExposition in Discuss.topicItems and must be an
			// Integer for this cast.
			data.putInt("userid", (Integer) owner.discuss.topicItems.get(intExposition).get("userid"));
			intent.putExtras(data);
			intent.setClass(owner.discuss, PersonalHomePage.class);
			owner.discuss.startActivity(intent);
		}
	}
}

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
	final Discuss.TopicAdapter history$0;
	private final int intExposition;
	private final String stringPusername;
	private final String stringPphone;
	PersonOpenListener(Discuss.TopicAdapter __ownerself, int intExposition, String stringPusername, String stringPphone)
	{
		this.history$0 = __ownerself;
		this.intExposition = intExposition;
		this.stringPusername = stringPusername;
		this.stringPphone = stringPphone;
	}
	@Override
	public void onClick(View view)
	{
		history$0.discuss.prefsEditor.putInt("positiondis",intExposition);
		history$0.discuss.prefsEditor.commit();
		LogUtils.logError(intExposition+"");
		 SharedPreferences sharedPreferencesUer = history$0.discuss.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		 Long Entry_ID=sharedPreferencesUer.getLong("ID",0);
		 if (Long.valueOf(Entry_ID) == 0)
		{
			LoginGate LoginGateCheck = new LoginGate(history$0.discuss);
		    LoginGateCheck.checkLogin(history$0.discuss, Personshezhi.class);
		}else{
			Intent intent = new Intent();
			Bundle data = new Bundle();
			data.putString("username", stringPusername);
			data.putString("phone", stringPphone);
			data.putInt("userid", (Integer) history$0.discuss.topicItems.get(intExposition).get("userid"));
			intent.putExtras(data);
			intent.setClass(history$0.discuss, PersonalHomePage.class);
			history$0.discuss.startActivity(intent);
		}
	}
}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class SelectItemListener implements View.OnClickListener {
	final Discuss.TopicAdapter history$0;
	private final int __positionPfinal;
	private final Integer integerPuserId;
	SelectItemListener(Discuss.TopicAdapter __ownerself, int positionPfinal, Integer integerPuserId)
	{
		this.history$0 = __ownerself;
		this.__positionPfinal = positionPfinal;
		this.integerPuserId = integerPuserId;
	}
	@Override
	public void onClick(View view)
	{
		history$0.discuss.prefsEditor.putInt("positiondis",__positionPfinal);
		history$0.discuss.prefsEditor.commit();
		LogUtils.logError(__positionPfinal+"");
		 SharedPreferences sharedPreferencesUer = history$0.discuss.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		 Long Entry_ID=sharedPreferencesUer.getLong("ID",0);
		 if (Long.valueOf(Entry_ID) == 0)
		{
			LoginGate LoginGateCheck = new LoginGate(history$0.discuss);
		    LoginGateCheck.checkLogin(history$0.discuss, Personshezhi.class);
		}else{
			history$0.discuss.selectedId = integerPuserId;
			history$0.discuss.favoriteTopic();
		}
	}
}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class TopicSelectListener implements View.OnClickListener {
	final Discuss.TopicAdapter history$0;
	private final int __positionPfinal;
	private final Integer integerPtopicId;
	TopicSelectListener(Discuss.TopicAdapter __ownerself, int positionPfinal, Integer integerPtopicId)
	{
		this.history$0 = __ownerself;
		this.__positionPfinal = positionPfinal;
		this.integerPtopicId = integerPtopicId;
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
			history$0.discuss.selectedId = integerPtopicId;
			history$0.discuss.likeTopic(history$0.discuss.selectedId);
		}
	}
}

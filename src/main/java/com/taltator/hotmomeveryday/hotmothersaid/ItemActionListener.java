package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ItemActionListener implements View.OnClickListener {
	final Discuss.TopicAdapter history$0;
	private final int intPposition;
	private final String stringPtype;
	private final String stringPname;
	private final String stringPcode;
	private final String stringPemphas;
	private final Integer intPtopicid;
	private final Integer intPintnum;
	ItemActionListener(Discuss.TopicAdapter __ownerself, int intPposition, String stringPtype, String stringPname, String stringPcode, String stringPemphas, Integer intPtopicid, Integer intPintnum)
	{
		this.history$0 = __ownerself;
		this.intPposition = intPposition;
		this.stringPtype = stringPtype;
		this.stringPname = stringPname;
		this.stringPcode = stringPcode;
		this.stringPemphas = stringPemphas;
		this.intPtopicid = intPtopicid;
		this.intPintnum = intPintnum;
	}
	@Override
	public void onClick(View view)
	{
		history$0.discuss.prefsEditor.putInt("positiondis",intPposition);
		history$0.discuss.prefsEditor.commit();
		LogUtils.logError(intPposition+"");
		 SharedPreferences sharedPreferencesUer = history$0.discuss.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		 Long Entry_ID=sharedPreferencesUer.getLong("ID",0);
		 if (Long.valueOf(Entry_ID) == 0)
		{
			LoginGate LoginGateCheck = new LoginGate(history$0.discuss);
		    LoginGateCheck.checkLogin(history$0.discuss, Personshezhi.class);
		}else{
			if ((!stringPtype.equals("null"))&&(!stringPtype.equals(""))){
	        	LogUtils.logError(stringPemphas);
	        	if ((stringPemphas.equals(""))||(stringPemphas.equals("null"))){
	        		history$0.discuss.savePhotoTags(stringPname, stringPcode, stringPtype ,intPtopicid,intPintnum);
	        	}
	        	else{
					history$0.discuss.shareHelper.share(stringPname, stringPemphas, history$0.discuss);
				}
	        } else {
	        	history$0.discuss.shareHelper.share(stringPname, stringPcode, history$0.discuss);
			}
		}
	}
}

/*
 * Handles a click on one Discuss topic row. It saves the row position under positiondis and sends
 * users with no stored ID to the login gate. Otherwise it either saves photo tags or shares text,
 * depending on the row's type and emphasis values.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ItemActionListener implements View.OnClickListener {
	final Discuss.TopicAdapter owner;
	private final int intPposition;
	private final String stringPtype;
	private final String stringPname;
	private final String stringPcode;
	private final String stringPemphas;
	private final Integer intPtopicid;
	private final Integer intPintnum;
	ItemActionListener(Discuss.TopicAdapter __ownerself, int intPposition, String stringPtype, String stringPname, String stringPcode, String stringPemphas, Integer intPtopicid, Integer intPintnum)
	{
		this.owner = __ownerself;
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
		owner.discuss.prefsEditor.putInt("positiondis",intPposition);
		owner.discuss.prefsEditor.commit();
		LogUtils.logError(intPposition+"");
		 SharedPreferences sharedPreferencesUer = owner.discuss.getSharedPreferences("uerid",Context.MODE_PRIVATE);
		 // The ID key in the uerid preferences defaults to 0, and 0 is read as not logged in;
		 // LoginGate is then pointed at Personshezhi.
		 Long Entry_ID=sharedPreferencesUer.getLong("ID",0);
		 if (Long.valueOf(Entry_ID) == 0)
		{
			LoginGate LoginGateCheck = new LoginGate(owner.discuss);
		    LoginGateCheck.checkLogin(owner.discuss, Personshezhi.class);
		}else{
			// The literal text "null" counts as empty here and for stringPemphas. With a type set,
			// an empty emphasis saves photo tags and any other emphasis is shared; with no type,
			// the code text is shared.
			if ((!stringPtype.equals("null"))&&(!stringPtype.equals(""))){
	        	LogUtils.logError(stringPemphas);
	        	if ((stringPemphas.equals(""))||(stringPemphas.equals("null"))){
	        		owner.discuss.savePhotoTags(stringPname, stringPcode, stringPtype ,intPtopicid,intPintnum);
	        	}
	        	else{
					owner.discuss.shareHelper.share(stringPname, stringPemphas, owner.discuss);
				}
	        } else {
	        	owner.discuss.shareHelper.share(stringPname, stringPcode, owner.discuss);
			}
		}
	}
}

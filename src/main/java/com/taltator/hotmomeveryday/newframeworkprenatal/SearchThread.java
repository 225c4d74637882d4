/*
 * Background search for Todayeat. It sends the search box text and the current category to the
 * "getSearchAsk" service, rebuilds the shared foodList from the reply and posts message 2 so the
 * handler refreshes the list. A null reply shows a failure toast.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.Map;

class SearchThread extends Thread {

    @Override
    public void run() {
        activity.foodList = new ArrayList<Map<String,Object>>();
        // Backslashes are escaped before quotes so the quote escapes are not doubled; input a'b\c
        // becomes a\'b\\c inside the single-quoted keyword.
        String aParams = (new StringBuilder("{'keyWord':'")).append(activity.searchEdit.getText().toString().replace("\\", "\\\\").replace("'", "\\'")).append("','classify':'").append(activity.category).append("'}").toString();
        LogUtils.logInfo(aParams);
        String resultString = ApiClient.postToPath("food", "getSearchAsk", null, aParams);
        // Prepared after the network call but before any Toast, which needs a Looper on this
        // thread.
        Looper.prepare();
        if(resultString == null)
            Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
        else
        	if(resultString.compareTo("0") != 1)
	        {
	            // Parsed entries are appended in reply order, each cast to a map that FoodAdapter
	            // reads by key, such as "name".
	            ArrayList allPushlist = ApiClient.parseFoodNutrition(resultString);
	            int allListNums = allPushlist.size();
	            int allFoodNums = activity.foodList.size();
	            for(int i = allFoodNums - 1; i >= 0; i--)
	                if(activity.foodList.get(i).size() == 0)
	                    activity.foodList.remove(i);
	
	            for(int i = 0; i < allListNums; i++)
	            	activity.foodList.add((Map<String,Object>)allPushlist.get(i));
	
	            LogUtils.logInfo((new StringBuilder("allPushlist:")).append(allPushlist).toString());
	            LogUtils.logInfo((new StringBuilder("allfoodlist:")).append(activity.foodList).toString());
	        } else
	        {
	        	activity.foodList.clear();
	        }
        // Posted whatever the reply, so TodayeatHandler hides the loading dialog and rebinds the
        // list.
        Message searchDialogmsg = new Message();
        searchDialogmsg.what = 2;
        activity.handler.sendMessage(searchDialogmsg);
        AppUtils.quitLoopAfterToasts();
        // The looper keeps this thread alive; super.run() is reached once the looper quits.
        Looper.loop();
        super.run();
    }

    final Todayeat activity;

    SearchThread(Todayeat todayeat) {
        activity = todayeat;
    }
}

/*
 * Loads foods for a chosen category into FoodLibrary.foodList on a worker thread. It clears
 * foodList, sends handler code 1, maps the category label to a fuller type string and posts it to
 * food/allfood. A non-null reply is parsed and appended to foodList. A null reply shows a failure
 * toast. Code 3 is sent last so the handler can redisplay the list. A Looper is run because toasts
 * from this thread need one.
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

class CategoryFoodThread extends  Thread {
	final FoodLibrary library;
	private final String category;
	CategoryFoodThread(FoodLibrary library,String category){
		this.library=library;
		this.category=category;
	}
	@Override
	public void run() {
		String typestring="";
		library.foodList.clear();
		Message msg=new Message();
		msg.what=1;
		library.handler.sendMessage(msg);
		// Each known label maps to a fuller type name; any other label leaves typestring at its
		// initial value, and that value is still sent.
		if(category.equals("主食")){
			typestring="主食 (谷类、薯类和淀粉类";
		}else if(category.equals("肉类")){
			typestring="肉类及制品";
		}else if(category.equals("蛋类")){
			typestring="蛋类乳类及制品";
		}else if(category.equals("海鲜类")){
			typestring="鱼虾蟹贝/河鲜，海鲜类";
		}else if(category.equals("蔬菜类")){
			typestring="蔬菜类和菌藻类";
		}else if(category.equals("水果类")){
			typestring="水果类";
		}else if(category.equals("豆制品 ")){
			typestring="豆类和豆制品";
		}else if(category.equals("坚果种子")){
			typestring="坚果种子";
		}

		String typePayload="{'type':'"+typestring+"'}";
		LogUtils.logInfo(typePayload);
		String allfood = ApiClient.postToPath("food", "allfood", null, typePayload);
		LogUtils.logInfo("allfood:"+allfood);
		
		// Looper.prepare must come before Toast.makeText on this worker thread.
		Looper.prepare();
		if (allfood!=null) {
			ArrayList<Map<String, Object>> test=ApiClient.parseFoodNutrition(allfood);
			int resultlength=test.size();
				int j=library.foodList.size();
				// Walks backwards so removing index i does not shift entries not yet checked; maps
				// with no keys are dropped.
				for(int i=j-1;i>=0;i--){
					Map<String ,Object> map=library.foodList.get(i);
					int c=map.size();
					if(c==0){
						library.foodList.remove(i);//删除map
					}
				}
				// Results are appended after the cleanup, so foodList ends up holding this reply's
				// foods in the order parseFoodNutrition returned them.
				for(int i=0;i<resultlength;i++){		
					library.foodList.add(test.get(i));
			}
		}else {
			Toast.makeText(library, R.string.fail, Toast.LENGTH_LONG).show();//出错提示信息
		}
		msg=new Message();
		msg.what=3;
		library.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}

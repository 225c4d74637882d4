package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens MyfoodnutritionToday for one date. It joins strDate's first three parts with the year,
 * month and day characters and passes the result as the "time" extra.
 */
class DateSelectListener implements View.OnClickListener {
	final MyNutritionStatistics.NutritionAdapter adapter;
	private final String[] strDate;
	
	DateSelectListener(MyNutritionStatistics.NutritionAdapter adapter,String[] strDate){
		this.adapter=adapter;
		this.strDate=strDate;
	}
	public void onClick(View v) {
		Intent myIntent3=new Intent();//定义跳转对象
		 Bundle data1=new Bundle();
		 // strDate needs at least three entries; parts y, m and d become "y年m月d日".
		 data1.putString("time", strDate[0]+"年"+strDate[1]+"月"+strDate[2]+"日");
		 myIntent3.putExtras(data1);
		 myIntent3.setClass(adapter.statistics, MyfoodnutritionToday.class);
		 adapter.statistics.startActivity(myIntent3);//启动跳转
	}
	
	
}

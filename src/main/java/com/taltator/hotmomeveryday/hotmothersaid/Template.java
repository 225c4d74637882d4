/*
 * Lets the user pick a month from twelve entries, one of four categories and one of two audiences
 * from three spinners, then opens a chosen screen carrying those picks. onCreate fills the
 * spinners and hands this activity to four image-button listeners. launchActivity turns the
 * current selections into stored preferences and intent extras, so the next screen receives them;
 * Text reads the same extra keys. Pressing back leads to Activity_main.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

public class Template extends Activity {

	/**
	 * These fields hold the latest picks and are overwritten on each launchActivity call.
	 */
	private String selectedTitle = "";
	private String selectedCls="";
	private Spinner sp;
	private Spinner sp2;
	private Spinner sp3;
	private String selectedDuixiang ="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.template);
        sp=(Spinner)findViewById(R.id.title);
        sp2=(Spinner)findViewById(R.id.cls);
        sp3=(Spinner)findViewById(R.id.duixiang);
        String[] mItems = { "一个月", "二个月", "三个月", 
                "四个月", "五个月", "六个月",
                "七个月", "八个月", "九个月",
                "十个月", "十一个月", "十二个月"};
         String[] LinkItems = {"医疗健康", "孕期技巧","饮食营养", "情感心理"};
         String[]DuiXiangItems={"准爸爸","准妈妈"};
		ArrayAdapter<String> adapt = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, mItems);
        adapt.setDropDownViewResource(R.layout.drop_down_item);
        ArrayAdapter<String> adapt2 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, LinkItems);
        adapt2.setDropDownViewResource(R.layout.drop_down_item);
        ArrayAdapter<String> adapt3 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, DuiXiangItems);
        adapt3.setDropDownViewResource(R.layout.drop_down_item);
        sp.setAdapter(adapt);
        sp2.setAdapter(adapt2);
        sp3.setAdapter(adapt3);
		
		
		
		((ImageButton)findViewById(R.id.back)).setOnClickListener(new TemplateHomeListener(this));
		((ImageButton)findViewById(R.id.onephonetemplate)).setOnClickListener(new OpenOnephoneTemplateListener(this));
		((ImageButton)findViewById(R.id.wenzi)).setOnClickListener(new OpenTextListener(this));
		((ImageButton)findViewById(R.id.manhua)).setOnClickListener(new OpenOnephoneListener(this));
		
	}
	
	/**
	 * Reads whatever the spinners show now, so it must run after onCreate has set the adapters.
	 * Every array is non-empty, so each spinner has position 0 selected by default and
	 * getSelectedItem is not null here.
	 */
	final void launchActivity(Class<?> cls)
	{
		selectedTitle = sp.getSelectedItem().toString();
		LogUtils.logInfo(selectedTitle);
		selectedCls=sp2.getSelectedItem().toString();
		LogUtils.logInfo(selectedCls);
		selectedDuixiang =sp3.getSelectedItem().toString();
		// The month is stored under "month" but sent below under "title"; readers of the
		// preferences and of the extras must use these differing keys.
		getSharedPreferences("attribute ", Context.MODE_APPEND).edit().putString("month", selectedTitle)
				.putString("clsstr", selectedCls).putString("duixiangstring", selectedDuixiang).commit();
		
		 Intent intent=new Intent();
		 Bundle bundle =new Bundle();
			bundle.putString("title", selectedTitle);
			bundle.putString("clsstr", selectedCls);
			bundle.putString("duixiangstring",selectedDuixiang);
			intent.putExtras(bundle);
			// cls is the screen to open and is supplied by the caller; this activity is not
			// finished here, so it stays on the back stack.
			intent.setClass(this,cls);
	        startActivity(intent);
	}


	@Override
	public void onBackPressed() {
		// Starts Activity_main explicitly before finishing, so back puts that screen on top of the
		// stack whatever screen opened this one.
		Intent intent=new Intent();
		intent.setClass(Template.this,Activity_main.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
	
}

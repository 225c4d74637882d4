/*
 * Gates navigation on a stored login flag: both checks read logOnSuccessFlag from the clientInfo
 * preferences and, when it is set, either report that the caller already is the target activity or
 * start the target. When it is not set they start Loginregister and pass the target class as the
 * sendClass extra. The constructor builds a ProgressHandler that reads this object's login and
 * progressDialog fields, so a check must have set login before that handler is asked to show a
 * dialog.
 */
package com.taltator.hotmomeveryday.service;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.taltator.hotmomeveryday.Loginregister;

public  class LoginGate {
	
	private   EditText userName=null;  
	private   EditText password=null;  
	private   boolean flag=false;  
	private   Dialog dia=null;  	
	/**
	 * Codes 1, 2 and 3 match the cases ProgressHandler handles.
	 */
	private final int show=1; 
	private final int dismiss=2; 
	private final int error=3; 
	ProgressDialog progressDialog = null;
	Activity login=null;
	private Handler handler=null ;	
	private int state=0 ;
	
	 public LoginGate(Context context)
	 {
		 handler=new ProgressHandler(this, context); 
	 }
	
	/**
	 * Returns true only when the stored flag is set; starting the target or the login screen is a
	 * side effect of the same call.
	 */
	public boolean checkLogin(Activity ac,final Class myCL) {
		login=ac;
		//恢复信息  
		SharedPreferences infospf = ac.getSharedPreferences("clientInfo", Context.MODE_PRIVATE); 
	    LayoutInflater inflater = LayoutInflater.from(ac);  
	    SharedPreferences.Editor editor = ac.getSharedPreferences("zyj", Context.MODE_PRIVATE).edit();   
	    boolean ss=false;  
	    // Depends on the default name@hash toString: "com.x.Main@41a2" gives index 10 and prefix
	    // "com.x.Main", while Class.toString() gives "class com.x.Main", whose first six
	    // characters are dropped below, so the caller matches only when it is the target class
	    // itself.
	    int index=login.toString().toString().indexOf("@");
		flag=infospf.getBoolean("logOnSuccessFlag", false); //登录成功标志
		if(flag==true)
		{
			//判断当前类型
			//如果当前就是目标类则返回登录成功
			if(ac.toString().substring(0,index).compareTo(myCL.toString().substring(6))==0)
			{
				//直接返回true
				return true;
			}
			else {
				//返回登录成功，并跳转到目标类
				Intent intent = new Intent();
			    intent.setClass(ac,myCL) ;
			    ac.startActivity(intent);	
			}
			
		}
		else {
			// Not logged in: the login screen receives the target class under sendClass.
			Intent intent = new Intent();
			intent.putExtra("sendClass", myCL);
			intent.setClass(ac,Loginregister.class) ;
			ac.startActivity(intent);		    
		} 
		Log.i("infospf.getBoolean(, false)", infospf.getBoolean("logOnSuccessFlag", false)+"");
		// Re-reading the same flag, this is true after starting the target and false after opening
		// the login screen.
		if(infospf.getBoolean("logOnSuccessFlag", false)==true)
			ss=true;
		else ss=false;
		
		return ss ;
	}

	/**
	 * Same flow as checkLogin, returning 1 wherever that returns true and 0 wherever it returns
	 * false.
	 */
	public   int checkLoginWithCode(Activity ac, final Class myCL){
		login=ac;
		//恢复信息  
		SharedPreferences infospf = ac.getSharedPreferences("clientInfo", Context.MODE_PRIVATE); 
	    LayoutInflater inflater = LayoutInflater.from(ac);  
	    SharedPreferences.Editor editor = ac.getSharedPreferences("zyj", Context.MODE_PRIVATE).edit();
	    int s=0;
	    int index=login.toString().toString().indexOf("@");
		flag=infospf.getBoolean("logOnSuccessFlag", false); //登录成功标志
		if(flag==true)
		{
			//判断当前类型
			//如果当前就是目标类则返回登录成功
			if(ac.toString().substring(0,index).compareTo(myCL.toString().substring(6))==0)
			{
				//直接返回1
				return 1; 
			}
			else {
				//返回登录成功，并跳转到目标类
				Intent intent = new Intent();
			    intent.setClass(ac,myCL) ;
			    ac.startActivity(intent);	
			}
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("sendClass", myCL);
			intent.setClass(ac,Loginregister.class) ;
			ac.startActivity(intent);
		} 
		Log.i("infospf.getBoolean(, false)", infospf.getBoolean("logOnSuccessFlag", false)+"");
		if(infospf.getBoolean("logOnSuccessFlag", false)==true)
			s=1;
		else s=0;
		
		return s;
	}
	
	
}

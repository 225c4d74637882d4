/*
 * Login screen: it scales five title texts and both input fields through AppUtils.scaleForScreen
 * and reads the calling screen's Class from the "sendClass" extra. Login, register, back and
 * QQ-login clicks go to separate listeners, and the login and QQ ones also receive the
 * "clientInfo" preferences. A LoginRegisterHandler built with this activity exists from field
 * initialisation. Back reopens Activity_main, first resetting its saved tab when the "Onephone"
 * flag in "zyj" reads "TheCardOfHealth".
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

public class Loginregister extends Activity {
	 
	private TextView loginTitle;
	
	private TextView loginButton;
	
	private TextView useQqText;
	
	private TextView lostPasswordText;
	
	private TextView newUserLoginText;
	
	/**  登录用的账号 部分 **/
	EditText logNameEdit=null;
	/** 登录用的密码 部分 **/
	EditText logPsdEdit=null;
	
	private boolean loginInProgress = false;
	
	String tempStringOne,tempStringTwo;
	
	private SharedPreferences zyjPrefs;
	
	SharedPreferences.Editor zyjEditor;
	 
	LoadingDialog serviceHelper = null;
	
	/** 消息号  **/
	private final int stateOne=1, stateTwo=2, stateThree=3;

	private ProgressDialog progressDialog = null;
	
	private Activity hostActivity = null;
	 
	/**  上一个界面传过来的Class **/
	Class sendClass = null;
	
	int counter = 0;

	Handler handler = new LoginRegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginregister);
		
		MyApplication.getInstance().addActivity(this);
		serviceHelper = new LoadingDialog(this);
		bindTitleViews();
		//获取上一个界面传过来的参数
		sendClass = (Class)getIntent().getSerializableExtra("sendClass");
		SharedPreferences clientPrefs = getSharedPreferences("clientInfo", MODE_PRIVATE);
		
		zyjPrefs = getSharedPreferences("zyj", MODE_PRIVATE); 							// 保存的id
		
		// A single editor on "zyj", reused by onBackPressed to clear the flag.
		zyjEditor = zyjPrefs.edit();
		
		logNameEdit=(EditText)findViewById(R.id.log_name_edit);
		/**   设置账号输入框字体的大小  **/
		logNameEdit.setTextSize(AppUtils.scaleForScreen(this, 24));
		logPsdEdit=(EditText)findViewById(R.id.log_psd_edit);
		/**   设置密码输入框字体的大小  **/
		logPsdEdit.setTextSize(AppUtils.scaleForScreen(this, 24));
		
		//点击登录按钮
		((RelativeLayout)findViewById(R.id.login)).setOnClickListener(new LoginClickListener(this,clientPrefs));
		
		//点击注册按钮
		((RelativeLayout)findViewById(R.id.nologin)).setOnClickListener(new RegisterClickListener(this));
		
		//点击返回
		((RelativeLayout)findViewById(R.id.back)).setOnClickListener(new BackClickListener5(this));
		
		//点击通过qq登录
		((RelativeLayout)findViewById(R.id.userqqlog)).setOnClickListener(new QzoneLoginClickListener(this,clientPrefs));
	}

	/**
	 * Base sizes are 26 for headings and buttons and 22 for the lost-password link, each passed
	 * through scaleForScreen. This must run after setContentView so the lookups find the views.
	 */
	private void bindTitleViews(){
		
		loginTitle = (TextView)findViewById(R.id.login_title);
		loginTitle.setTextSize(AppUtils.scaleForScreen(this, 26));
		
		loginButton = (TextView)findViewById(R.id.login_btn);
		loginButton.setTextSize(AppUtils.scaleForScreen(this, 26));
		
		lostPasswordText = (TextView)findViewById(R.id.lost);
		lostPasswordText.setTextSize(AppUtils.scaleForScreen(this, 22));
		
		
		newUserLoginText = (TextView)findViewById(R.id.new_user_login);
		newUserLoginText.setTextSize(AppUtils.scaleForScreen(this, 26));
		
		useQqText = (TextView)findViewById(R.id.use_qq);
		useQqText.setTextSize(AppUtils.scaleForScreen(this, 26));
		
	}

	/** 
	* 设置back键改变activity_main里面的tab状态
	**/

	@Override
	public void onBackPressed() {
		
		// The empty-string default keeps the comparison valid when the key was never stored.
		// Activity_main's onCreate reads the 0 written to "tab" in "zy", so the restart below
		// opens tab1. The flag is then cleared, so the reset happens once per time it is set.
		if ( zyjPrefs.getString("Onephone", "").equals("TheCardOfHealth") ) {
			
			SharedPreferences zy = getSharedPreferences("zy", MODE_PRIVATE);
			zy.edit().putInt("tab", 0).commit()  ;
			zyjEditor.putString("Onephone", "").commit();
			
		}
		
		Intent backIntent=new Intent();
		backIntent.setClass(Loginregister.this, Activity_main.class);
		startActivity(backIntent);
		finish();
		super.onBackPressed();
	}
	
	 
}

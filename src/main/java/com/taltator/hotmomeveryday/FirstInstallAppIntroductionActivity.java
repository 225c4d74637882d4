/*
 * Full-screen first-run introduction: five layouts are inflated into a ScrollViewGroup that a
 * PageControlView is bound to. The click_into button is handed to FirstInstallClickListener with
 * this activity. openRegister starts RigisterActivity, and loginWithQzone runs a QZone OAuth
 * through the Umeng social controller, reporting to ShareAuthListener. A FirstInstallHandler built
 * with this activity exists from field initialisation, and resume and pause are reported to
 * MobclickAgent.
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.service.PageControlView;
import com.taltator.hotmomeveryday.service.ScrollViewGroup;

public class FirstInstallAppIntroductionActivity extends Activity{
	
	private ScrollViewGroup pager; 
    private PageControlView pageControl; 
    int currentPage = 0;
    
    SharedPreferences clientPrefs;
	private SharedPreferences zyjPrefs;
	
	SharedPreferences.Editor editor;
	
	/** 消息号  **/
	private final int stateOne=1, stateTwo=2, stateThree=3;
	String tempTextOne,tempTextTwo;
	private ProgressDialog progressDialog = null;
	LoadingDialog serviceHelper = null;
	
     @Override
     public void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             //注意请将该句放到setContentView()前，否则在有些手机会有问题
             requestWindowFeature(Window.FEATURE_NO_TITLE);
             //全屏
             getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
             // Set only after the feature request and flags above, because Android rejects window
             // feature requests once content has been added.
             setContentView(R.layout.gallery);
             
             MyApplication.getInstance().addActivity(this);
             
             serviceHelper = new LoadingDialog(this);
             clientPrefs = getSharedPreferences("clientInfo", MODE_PRIVATE);
             zyjPrefs = getSharedPreferences("zyj", MODE_PRIVATE);
             
             // A single editor on the "zyj" store, kept as a field; its edits take effect only on
             // commit or apply.
             editor=zyjPrefs.edit();
             
             pager = (ScrollViewGroup)findViewById(R.id.scrollViewGroup);
             
             //引入部局页面
             View page0 = View.inflate(this, R.layout.app_introduction_1, null);
             View page1 = View.inflate(this, R.layout.app_introduction_2, null);
             View page2 = View.inflate(this, R.layout.app_introduction_3, null);
             View page3 = View.inflate(this, R.layout.app_introduction_4, null);
             View page4 = View.inflate(this, R.layout.app_introduction_5, null);


             //将部局页面添加到ScrollViewGroup
             pager.addView(page0);
             pager.addView(page1); 
             pager.addView(page2);
             pager.addView(page3); 
             pager.addView(page4); 

             // Selecting the first screen and binding the indicator both follow the five addView
             // calls, so they act on a populated pager.
             pager.setCurrentScreen( 0 );
             pageControl = (PageControlView)findViewById(R.id.pageControl);
             pageControl.bindScrollViewGroup(pager);

                      
             ((ImageButton)findViewById(R.id.click_into)).setOnClickListener(new FirstInstallClickListener(this));

     }
 
     
     Handler handler = new FirstInstallHandler(this);
	
	/**
	 * 
	 * @description 启动注册界面
	 */
	private void openRegister(){
		Intent intent=new Intent();
		intent.setClass(this, RigisterActivity.class);
		startActivity(intent);
	}
	
    /**
	 * 
	* @description 通过QQ空间账号登录此客户端
	 */
	private void loginWithQzone(){
		// The QZone SSO handler is installed in this controller's config before doOauthVerify, so
		// the authorisation goes through it. The listener receives the same controller.
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		
		mController.openUserCenter(FirstInstallAppIntroductionActivity.this, 16);
		
		// QZone平台的sso handler
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(FirstInstallAppIntroductionActivity.this, "YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		mController.getConfig().setSsoHandler(qZoneSsoHandler);
		mController.doOauthVerify(FirstInstallAppIntroductionActivity.this,SHARE_MEDIA.QZONE, new ShareAuthListener(this,
						mController));
	}
	
	
	@Override
	protected void onDestroy() {
		this.finish();
		super.onDestroy();
	}
	
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this);
	}
	 
}

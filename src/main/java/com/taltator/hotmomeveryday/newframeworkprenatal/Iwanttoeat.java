/*
 * Sets up a screen whose title and eight category labels are sized through
 * AppUtils.scaleForScreen. Each of its eight category image buttons gets its own listener class,
 * built with this activity. onCreate also opens the "leibie" and "tip" preference files and keeps
 * an editor for each. Leaving by the back key clears the stored "tips" string before the activity
 * closes.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

public class Iwanttoeat extends Activity {
	/**
	 * Kept as a field so that onBackPressed can clear the tip without reopening the preference
	 * file.
	 */
	private SharedPreferences.Editor tipEditor;
	private SharedPreferences tipPrefs;
	/**
	 * Package-private editor for "leibie", created in onCreate; nothing in this class writes
	 * through it.
	 */
	SharedPreferences.Editor leibieEditor;
	private long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iwanttoeat);
		MyApplication.getInstance().addActivity(Iwanttoeat.this);
		// Mode 0 is Context.MODE_PRIVATE, so both preference files are private to this app.
		SharedPreferences pre = getSharedPreferences("leibie", 0);
		leibieEditor = pre.edit();
		tipPrefs = getSharedPreferences("tip", 0);
		tipEditor = tipPrefs.edit();
		
		TextView title = (TextView)findViewById(R.id.title);
		TextView title_zhushi = (TextView)findViewById(R.id.title_zhushi);
		TextView title_dannai = (TextView)findViewById(R.id.title_dannai);
		TextView title_shuiguo = (TextView)findViewById(R.id.title_shuiguo);
		TextView title_shucai = (TextView)findViewById(R.id.title_shucai);
		TextView title_rou = (TextView)findViewById(R.id.title_rou);
		TextView title_haixian = (TextView)findViewById(R.id.title_haixian);
		TextView title_jianguo = (TextView)findViewById(R.id.title_jianguo);
		TextView title_dou = (TextView)findViewById(R.id.title_dou);
		
		// The title gets base size 30 and every category label gets 27, each passed through
		// AppUtils.scaleForScreen with this activity as the context.
		title.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 30));
		title_zhushi.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_dannai.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_shuiguo.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_shucai.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_rou.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_haixian.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_jianguo.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));
		title_dou.setTextSize(AppUtils.scaleForScreen(Iwanttoeat.this, 27));

		RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
		// The back row is a RelativeLayout rather than a button, so the whole area takes the tap.
		back.setOnClickListener(new IwanttoeatBackListener(Iwanttoeat.this));
		//谷类
		ImageButton zhushi = (ImageButton) findViewById(R.id.zhushi);
		// What a tap does lives in each category's listener class; this activity only passes
		// itself in.
		zhushi.setOnClickListener(new MainFoodCategoryListener(Iwanttoeat.this));
		//豆类及制品
		ImageButton dou = (ImageButton) findViewById(R.id.dou);
		dou.setOnClickListener(new BeanCategoryListener(Iwanttoeat.this));
		//蛋奶制品
		ImageButton dannai = (ImageButton) findViewById(R.id.dannai);
		dannai.setOnClickListener(new EggCategoryListener(Iwanttoeat.this));
		//肉禽类
		ImageButton rou = (ImageButton) findViewById(R.id.rou);
		rou.setOnClickListener(new MeatCategoryListener(Iwanttoeat.this));
		//蔬菜类
		ImageButton sucai = (ImageButton) findViewById(R.id.sucai);
		sucai.setOnClickListener(new VegetableCategoryListener(Iwanttoeat.this));
		//水果类
		ImageButton shuiguo = (ImageButton) findViewById(R.id.shuiguo);
		shuiguo.setOnClickListener(new FruitCategoryListener(Iwanttoeat.this));
		//坚果类
		ImageButton jianguo = (ImageButton) findViewById(R.id.jianguo);
		jianguo.setOnClickListener(new NutsCategoryListener(Iwanttoeat.this));
		//鱼虾类
		ImageButton haixian = (ImageButton) findViewById(R.id.haixian);
		haixian.setOnClickListener(new SeafoodCategoryListener(Iwanttoeat.this));
	}

	@Override
	public void onBackPressed() {
		finish();
		// The tip is set to an empty string rather than removed. commit writes it synchronously
		// before super.onBackPressed runs, so the next reader of "tips" sees the cleared value.
		tipEditor.putString("tips", "");
		tipEditor.commit();
		super.onBackPressed();
	}

}

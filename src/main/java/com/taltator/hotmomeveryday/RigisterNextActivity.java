/*
 * Runs the second registration step, which collects the nickname, expectant father or mother, due
 * date and city. onCreate pre-fills the nickname from the "nickname" extra and attaches one
 * listener class per button, with InfoSubmitClickListener on the submit button. Worker results
 * come back through RegisterNextHandler. The city chooser reuses Personshezhi's resource tables in
 * a dialog with three spinners. The city and county spinners are kept in static fields so the
 * listener classes can reach them, and onDestroy clears those fields.
 */
package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.MyApplication;

import java.util.Calendar;

/**
 * 注册第二步：昵称、准爸爸/准妈妈、预产期、所在城市，提交后进入个人设置。
 */
public class RigisterNextActivity extends Activity {

	SharedPreferences clientPrefs;
	LoadingDialog hotMotherSaidClient;
	Handler messageHandler = new RegisterNextHandler(this);

	String nickname;
	EditText nicknameEdit;
	Button birthdayButton, addressButton, fatherButton, motherButton;

	/**
	 * Defaults used before either sex button is pressed: female, with code 0.
	 */
	String selectedSex = "女";
	int selectedSexCode = 0;
	/**
	 * Starts as an empty string rather than null, so joining it into text before a city is chosen
	 * adds nothing.
	 */
	String addressDetail = "";
	/** 预产期 y-m-d */
	String avatarUrl;
	/** user/update 的结果 */
	String avatarPath;

	/** 选中的省、市、区县 */
	String phoneText, passwordText, emailText;
	String provinceName, cityName, countyName;
	/**
	 * These are static and shared with the listener classes; showLocationDialog points them at the
	 * newest dialog's views.
	 */
	static Spinner citySpinner, countySpinner;
	Spinner birthCitySpinner, birthCountySpinner;
	Integer selectedProvinceIndex, selectedCityIndex;
	ArrayAdapter<CharSequence> provinceAdapter, cityAdapter, countyAdapter;

	/**
	 * These fields refer to the same arrays as Personshezhi's static tables, not copies, so
	 * changing an element here changes it for both screens.
	 */
	int[] provinceItems = Personshezhi.provinceItems;
	/**
	 * province31CityItems to province33CityItems pair with indices 31 to 33 of provinceItems, the
	 * Taiwan, Hong Kong and Macau rows.
	 */
	int[] beijingCityItems = Personshezhi.beijingCityItems, tianjinCityItems = Personshezhi.tianjinCityItems,
			hebeiCityItems = Personshezhi.hebeiCityItems, shanxiCityItems = Personshezhi.shanxiCityItems,
			neimengguCityItems = Personshezhi.innerMongoliaCityItems, liaoningCityItems = Personshezhi.liaoningCityItems,
			jilinCityItems = Personshezhi.jilinCityItems, heilongjiangCityItems = Personshezhi.heilongjiangCityItems,
			shanghaiCityItems = Personshezhi.shanghaiCityItems, jiangsuCityItems = Personshezhi.jiangsuCityItems,
			zhejiangCityItems = Personshezhi.zhejiangCityItems, anhuiCityItems = Personshezhi.anhuiCityItems,
			fujianCityItems = Personshezhi.fujianCityItems, jiangxiCityItems = Personshezhi.jiangxiCityItems,
			shandongCityItems = Personshezhi.shandongCityItems, henanCityItems = Personshezhi.henanCityItems,
			hubeiCityItems = Personshezhi.hubeiCityItems, hunanCityItems = Personshezhi.hunanCityItems,
			guangdongCityItems = Personshezhi.guangdongCityItems, guangxiCityItems = Personshezhi.guangxiCityItems,
			hainanCityItems = Personshezhi.hainanCityItems, chongqingCityItems = Personshezhi.chongqingCityItems,
			sichuanCityItems = Personshezhi.sichuanCityItems, guizhouCityItems = Personshezhi.guizhouCityItems,
			yunnanCityItems = Personshezhi.yunnanCityItems, tibetCityItems = Personshezhi.tibetCityItems,
			shaanxiCityItems = Personshezhi.shaanxiCityItems, gansuCityItems = Personshezhi.gansuCityItems,
			qinghaiCityItems = Personshezhi.qinghaiCityItems, ningxiaCityItems = Personshezhi.ningxiaCityItems,
			xinjiangCityItems = Personshezhi.xinjiangCityItems, province31CityItems = Personshezhi.noItemsA,
			province32CityItems = Personshezhi.noItemsB, province33CityItems = Personshezhi.noItemsC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_next);
		MyApplication.getInstance().addActivity(this);
		hotMotherSaidClient = new LoadingDialog(this);
		clientPrefs = getSharedPreferences("clientInfo", MODE_PRIVATE);

		nicknameEdit = (EditText) findViewById(R.id.rigister_nickname_edit);
		nickname = getIntent().getStringExtra("nickname");
		// If the extra is missing, the nickname field stays empty.
		if (nickname != null) {
			nicknameEdit.setText(nickname);
		}
		birthdayButton = (Button) findViewById(R.id.rigisterBirButton);
		birthdayButton.setOnClickListener(new BirthdayClickListener(this));
		addressButton = (Button) findViewById(R.id.address);
		addressButton.setOnClickListener(new NextStepClickListener(this));
		fatherButton = (Button) findViewById(R.id.zhunbaba);
		fatherButton.setOnClickListener(new MaleSelectClickListener(this));
		motherButton = (Button) findViewById(R.id.woman);
		motherButton.setOnClickListener(new FemaleSelectClickListener(this));
		findViewById(R.id.rigisterbtn).setOnClickListener(new InfoSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The statics are cleared only if their views were inflated with this activity, so a newer
		// instance's dialog keeps its spinners. Clearing them drops views that would otherwise
		// keep this activity reachable.
		if (citySpinner != null && citySpinner.getContext() == this) {
			citySpinner = null;
			countySpinner = null;
		}
		super.onDestroy();
	}

	/** 选择所在城市：省、市、区县三个联动的下拉框 */
	void showLocationDialog() {
		// A fresh layout is inflated on every call, so the static spinners always belong to the
		// latest dialog.
		View regionView = LayoutInflater.from(this).inflate(R.layout.persion_center_item2, null);
		Spinner provinceSpinner = (Spinner) regionView.findViewById(R.id.province_spinner);
		citySpinner = (Spinner) regionView.findViewById(R.id.city_spinner);
		countySpinner = (Spinner) regionView.findViewById(R.id.county_spinner);
		provinceSpinner.setPrompt(getResources().getString(R.string.choiceprovince));
		setupSpinnerFromResource(provinceSpinner, provinceAdapter, R.array.province_item);
		// ProvinceSelectListener receives the province spinner; the city and county spinners are
		// given no adapter here.
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this, provinceSpinner));
		// AreaSaveClickListener handles the confirm button and AreaCancelClickListener handles
		// cancel.
		new AlertDialog.Builder(this).setTitle(R.string.choicewhere).setView(regionView)
				.setPositiveButton(R.string.sure, new AreaSaveClickListener(this))
				.setNegativeButton(R.string.giveup, new AreaCancelClickListener(this)).show();
	}

	/** 把数组资源装进下拉框 */
	void setupSpinnerFromResource(Spinner spinner, ArrayAdapter<CharSequence> adapter, int arrayRes) {
		adapter = ArrayAdapter.createFromResource(this, arrayRes, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** 预产期：日期选择框 */
	class BirthdayClickListener implements View.OnClickListener {
		final RigisterNextActivity activity;

		BirthdayClickListener(RigisterNextActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The dialog opens on the current date from the device clock. Calendar months are
			// zero-based like DatePicker's, so they are passed through unchanged.
			Calendar calendar = Calendar.getInstance();
			// The chosen date goes to BirthdayDateSetListener2, which is built with this click
			// listener as its owner.
			new DatePickerDialog(activity, new BirthdayDateSetListener2(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	}
}

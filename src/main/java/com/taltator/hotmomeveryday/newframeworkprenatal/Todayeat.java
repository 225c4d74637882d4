/*
 * Screen for picking foods of one category. onCreate reads the category from preferences, sets the
 * search hint and icon, wires the back button and search watcher, and then starts a thread that
 * fills the static foodList. Worker threads write foodList and post messages to TodayeatHandler,
 * which shows or hides the loading dialog and rebinds listView to FoodAdapter. Each row offers an
 * amount field, defaulting to 100, and an add button. The counter foodNum is read from preferences
 * on resume and written back on pause.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Todayeat extends Activity {
	private SharedPreferences categoryPrefs;
	/**
	 * Static, so it is shared by all instances; SearchThread replaces it with a new list. It is
	 * null until a worker assigns it, and FoodAdapter.getCount needs it non-null.
	 */
	static ArrayList<Map<String, Object>> foodList = null;
	private int categoryIcon;
	/**
	 * Maps a row position to its amount text; getView shows this text instead of the default when
	 * it is present.
	 */
	HashMap<Integer, String> selectedAmounts;
	Boolean hasFlag = false;
	private int unusedInt2 = 0;
	float totalCalories = 0;
	private RelativeLayout unusedLayoutD, unusedLayoutE, unusedLayoutF,
			unusedLayoutG, unusedLayoutH, unusedLayoutI, unusedLayoutJ,
			unusedLayoutK, unusedLayoutL, unusedLayoutM, unusedLayoutN;
	float totalProteins, totalFats, totalCarbohydrates, totalVitaminA, totalVitaminB1,
			totalVitaminB2, totalNiacin, totalVitaminE, totalCalcium, totalIron, totalVitaminC;
	private float unusedFloatE, unusedFloatL, unusedFloatP;
	private TextView unusedTextP, unusedTextQ, unusedTextR, unusedTextS,
			unusedTextT, unusedTextU, unusedTextV, unusedTextW, unusedTextX,
			unusedTextY;
	String category;
	SharedPreferences foodPrefs;
	SharedPreferences.Editor prefsEditor;
	int foodNum;
	private SharedPreferences tipPrefs;
	SharedPreferences.Editor tipPrefsEditor;

	String foodJson;
	FoodAdapter adapter;
	ListView listView;
	private int defaultAmount = 100;
	String foodType = null;
	boolean hasFoodData = true;

	private static int unusedInt = 0;
	LoadingDialog loadingDialog = null;

	private final int unusedIntAc = 1;

	private final int unusedIntAd = 2;
	EditText searchEdit;

	ArrayList<String> foodNames = new ArrayList<String>();
	ArrayList<String> foodCodes = new ArrayList<String>();

	/**
	 * Built during field initialisation on the thread that constructs the activity, so its
	 * messages are handled on that thread.
	 */
	Handler handler = new TodayeatHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.todayeat);
		MyApplication.getInstance().addActivity(this);
		loadingDialog = new LoadingDialog(Todayeat.this);
		// adapter and listView must exist before any worker posts message 2, which uses both; the
		// first worker starts only at the end of onCreate.
		adapter = new FoodAdapter();

		searchEdit = (EditText) findViewById(R.id.edittext);
		searchEdit.setTextSize(AppUtils.scaleForScreen(this, 26));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		categoryPrefs = getSharedPreferences("leibie", 0);
		// The default "shuiguo" matches none of the branches below, so in that case the hint stays
		// unset and categoryIcon stays 0.
		category = categoryPrefs.getString("leiname", "shuiguo");
		if (category.equals("水果类")) {
			searchEdit.setHint("请输入水果名称搜索");
			categoryIcon = R.drawable.iwantshuiguo;
		} else if (category.equals("蔬菜类和菌藻类")) {
			searchEdit.setHint("请输入蔬菜名称搜索");
			categoryIcon = R.drawable.iwantsucai;
		} else if (category.equals("肉类及制品")) {
			searchEdit.setHint("请输入肉类名称搜索");
			categoryIcon = R.drawable.iwantrou;
		} else if (category.equals("鱼虾蟹贝/河鲜，海鲜类")) {
			searchEdit.setHint("请输入海鲜名称搜索");
			categoryIcon = R.drawable.iwanthaixian;
		} else if (category.equals("蛋类乳类及制品")) {
			searchEdit.setHint("请输入蛋奶类名称搜索");
			categoryIcon = R.drawable.iwantdannai;
		} else if (category.equals("豆类和豆制品")) {
			searchEdit.setHint("请输入豆类名称搜索");
			categoryIcon = R.drawable.iwantshuiguo;
		} else if (category.equals("主食 (谷类、薯类和淀粉类")) {
			searchEdit.setHint("请输入主食名称搜索");
			categoryIcon = R.drawable.zhushi;
		} else if (category.equals("坚果种子")) {
			searchEdit.setHint("请输入坚果名称搜索");
			categoryIcon = R.drawable.iwantshuiguo;
		}

		foodPrefs = getSharedPreferences("food", 0);
		prefsEditor = foodPrefs.edit();
		tipPrefs = getSharedPreferences("tip", 0);
		tipPrefsEditor = tipPrefs.edit();

		selectedAmounts = new HashMap<Integer, String>();

		RelativeLayout backButton = (RelativeLayout) findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		listView = (ListView) findViewById(R.id.listview);

		// Started last, after every field the handler reads has been set.
		loadFoodList();

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// foodNum is reloaded on each resume and saved on each pause, so the count survives
		// leaving the screen.
		foodNum = foodPrefs.getInt("foodnum", 0);
		LogUtils.logInfo("onResume " + foodNum);
		super.onResume();
	}

	@Override
	protected void onPause() {
		LogUtils.logInfo("onPause " + foodNum);
		prefsEditor.putInt("foodnum", foodNum);
		prefsEditor.commit();
		super.onPause();
	}

	/**
	 * Each call starts its own thread; nothing here waits for or stops an earlier search.
	 */
	final void searchFood() {
		Thread thread = new SearchThread(this);
		thread.start();
	}

	private ArrayList<Map<String, Object>> loadFoodList() {
		Thread thread = new AllFoodThread(this);
		thread.start();
		// Returns foodList as it stands when the thread starts, not what the thread later loads.
		return foodList;
	}

	private ArrayList<Map<String, Object>> loadSearchResults(String keyword) {
		Thread thread = new ProteinFoodThread(this, keyword);
		thread.start();
		return foodList;
	}

	class FoodAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		final Todayeat todayeat = Todayeat.this;
		String canEat,
				calorie, protein, fat, carbohydrates,
				vitaminA, vitaminB1, vitaminB2,
				niacin, vitaminE, calcium, iron, vitaminC;
		Map<String, Object> food;
		private TextView nameView;

		private String unusedStringH;

		private String unusedStringO;

		private String unusedStringS;

		public FoodAdapter() {
			inflater = LayoutInflater.from(Todayeat.this);
		}

		@Override
		public int getCount() {
			// listView is bound only on message 2, after a worker has set foodList.
			return foodList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is not reused, so each row
			// gets fresh listeners.
			View view = inflater.inflate(R.layout.todayeatadapt, null);
			nameView = (TextView) view.findViewById(R.id.name);
			EditText amountView = (EditText) view.findViewById(R.id.num);
			Button addView = (Button) view.findViewById(R.id.add);
			food = new HashMap<String, Object>();
			food = foodList.get(position);
			String name = (String) food.get("name");
			nameView.setText(name);
			nameView.setTextSize(AppUtils.scaleForScreen(Todayeat.this, 26));
			addView.setTextSize(AppUtils.scaleForScreen(Todayeat.this, 26));
			// The watcher is added before setText, so it also sees the restored or default amount.
			amountView.addTextChangedListener(new FoodAmountWatcher(this, position));
			if (selectedAmounts.get(position) != null) {
				LogUtils.logInfo(selectedAmounts.get(position));
				amountView.setText(selectedAmounts.get(position));
			} else {
				amountView.setText(new StringBuilder().append(defaultAmount).toString());
			}
			// The add listener is given this row's amount field and its position.
			addView.setOnClickListener(new AddFoodClickListener(this, amountView, position));
			return view;
		}
	}
}

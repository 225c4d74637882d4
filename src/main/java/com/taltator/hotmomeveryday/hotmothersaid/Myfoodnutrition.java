/*
 * Shows a pregnant user's daily intake of twelve nutrients in a grid and compares each value with
 * a reference amount, some of which depend on the pregnancy week stored in the "configuration"
 * preferences. onCreate finds the views, reads per-food amounts from the "food" preferences, then
 * starts a background thread. The adapter colours each value red when it is under its threshold
 * and green otherwise. It also rebuilds a summary sentence naming every nutrient that falls short.
 * onResume zeroes twelve running totals in the same "food" preferences, and leaving the screen
 * stores tab 3 before opening the main activity.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.Activity_main;
import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;

//我的饮食营养摄入量
public class Myfoodnutrition extends Activity implements View.OnClickListener {

	/**
	 * Wired to onClick in initViews, so tapping it runs the same path as the back key.
	 */
	private RelativeLayout closeButton;
	GridView gridView;
	NutrientAdapter adapter; 
	/**
	 * Nutrient totals as strings, read by fixed index in this order: calories, protein, fat,
	 * calcium, iron, carbohydrate, vitamin A, B1, B2, C, niacin, E. Every entry must parse as a
	 * float, and getView reads all twelve, so the list needs at least twelve entries before the
	 * grid draws.
	 */
	ArrayList<String> nutrientValues;
	/**
	 * Per-food amounts read from the "foodnum"+index keys; the values stay strings and are
	 * reparsed whenever they are summed.
	 */
	ArrayList<String> foodAmounts;
	private SharedPreferences foodPrefs;
	private SharedPreferences.Editor foodEditor;
	private TextView conclusionView;
	TextView faceView;
	TextView conclusionText;
	TextView conclusionTextTwo;
	/**
	 * Set when calories fall short; being a field, a label set during one getView call is still
	 * present on later calls.
	 */
	String lackingNutrients = "";
	String lackingProtein = "";
	String lackingFat = "";
	/**
	 * Scratch value used by loadFoodAmounts while adding and reformatting amounts.
	 */
	float tempValue = 0f;
	private SharedPreferences configPrefs = null;
	/**
	 * Reference text chosen by week band in getView; shared by every cell and rewritten as rows
	 * are drawn.
	 */
	private String proteinStandard = "";
	private String vitaminAStandard = "";
	private String vitaminCStandard = "";
	
	/**
	 * The only id onCreateDialog builds a dialog for.
	 */
	private final int dialogIdOne = 1;
	private final int dialogIdTwo = 2;
	private final int dialogIdThree = 3;
	private final int dialogIdFour = 4;
	private ProgressDialog progressDialog = null;
	LoadingDialog nutritionService = null;
	Handler handler = new NutritionHandler(Myfoodnutrition.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, which looks up views in this layout, and
		// initViews must come before loadData, which needs the preferences and lists it creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfoodnutrition);
		MyApplication.getInstance().addActivity(this);
		nutritionService = new LoadingDialog(this);
		initViews();
		loadData();

	}

	/**
	 * Creates both lists empty, so loadFoodAmounts called from onCreate always starts from an
	 * empty foodAmounts.
	 */
	private void initViews() {
		nutrientValues = new ArrayList<String>();
		closeButton = (RelativeLayout) findViewById(R.id.close_back);
		closeButton.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.content);
		adapter = new NutrientAdapter();
		foodAmounts = new ArrayList<String>();
		foodPrefs = getSharedPreferences("food", Context.MODE_PRIVATE);
		foodEditor = foodPrefs.edit();
		configPrefs = getSharedPreferences("configuration", Context.MODE_PRIVATE);

		conclusionView = (TextView) findViewById(R.id.conclusion);
		// Scaled from the same base of 26 that the grid cells pass to AppUtils.scaleForScreen.
		conclusionView.setTextSize(AppUtils.scaleForScreen(this, 26));
		faceView = (TextView) findViewById(R.id.face);
		conclusionText = (TextView) findViewById(R.id.conclusion_text);
		conclusionTextTwo = (TextView) findViewById(R.id.conclusion_text_two);
	}

	/**
	 * Reads the amounts synchronously first, so they are in place before the background thread
	 * starts.
	 */
	private void loadData() {
		loadFoodAmounts();
		startCalcThread();
	}

	/**
	 * One cell per entry of nutrientValues; getItem and getItemId return fixed values, so cell
	 * content comes only from getView.
	 */
	class NutrientAdapter extends BaseAdapter {

		private LayoutViewHolder viewHolder;
		private LayoutInflater inflater = LayoutInflater.from(Myfoodnutrition.this);

		@Override
		public int getCount() {
			return nutrientValues.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell's holder through its tag and inflates only when no view is
			// passed in.
			if (convertView == null) {
				viewHolder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.mycookbookcontentadapt,
						null);
				viewHolder.textView2 = (TextView) convertView.findViewById(R.id.name);
				viewHolder.textView3 = (TextView) convertView.findViewById(R.id.textone);
				viewHolder.textView4 = (TextView) convertView.findViewById(R.id.texttwelve);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (LayoutViewHolder) convertView.getTag();
			}

			viewHolder.textView2.setTextSize(AppUtils.scaleForScreen(
					Myfoodnutrition.this, 26));
			viewHolder.textView3.setTextSize(AppUtils.scaleForScreen(
					Myfoodnutrition.this, 26));
			viewHolder.textView4.setTextSize(AppUtils.scaleForScreen(
					Myfoodnutrition.this, 26));
			viewHolder.textView2.getPaint().setFakeBoldText(true);

			// Defaults to 0 when unset, which falls in the first band. A week above 40 matches no
			// band, so the protein and vitamin A and C texts keep whatever value they last had,
			// initially empty.
			int weekId = configPrefs.getInt("weekint", 0);
			LogUtils.logInfo(weekId + "");

			String carbohydrateStandard = "400-500g";
			String e_vitamin = "";
			String a_vitamin = "";
			String calcium = "";
			String iron = "";
			String carbohydrates = "";
			String b1_vitamin = "";
			String b2_vitamin = "";
			String niacin = "";
			String vitaminC = "";

			// 营养摄入标准设置
			viewHolder.textView3.setText(nutrientValues.get(position));
			if (position == 0) {
				viewHolder.textView2.setText("卡路里");
				// Values below 2300 turn red, for example "2100"; 2300 or more is green.
				if (Float.parseFloat(nutrientValues.get(position)) < 2300) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("参考:"+2300+"KCal");
			} else if (position == 1) {
				viewHolder.textView2.setText("蛋白质");

				// Protein thresholds are 75 up to week 12, 80 for weeks 13 to 28, and 90 for weeks
				// 29 to 40. For example, at week 20 a value of "78" is below 80 and shows red.
				if (weekId <= 12) {
					proteinStandard = "75-80g";
					if (Float.parseFloat(nutrientValues.get(position)) < 75) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				} else if (weekId > 12 && weekId <= 28) {
					proteinStandard = "80-85g";
					if (Float.parseFloat(nutrientValues.get(position)) < 80) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				} else if (28 < weekId && weekId <= 40) {
					proteinStandard = "90-95g";
					if (Float.parseFloat(nutrientValues.get(position)) < 90) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				}
				viewHolder.textView4.setText(proteinStandard);
			} else if (position == 2) {
				viewHolder.textView2.setText("脂肪");
				if (Float.parseFloat(nutrientValues.get(position)) < 60) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("60g");
			} else if (position == 3) {
				viewHolder.textView2.setText("钙");
				if (Float.parseFloat(nutrientValues.get(position)) < 1200) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("1200mg");
				
			} else if (position == 4) {
				viewHolder.textView2.setText("铁");
				if (Float.parseFloat(nutrientValues.get(position)) < 25) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("25-35mg");
			} else if (position == 5) {
				viewHolder.textView2.setText("碳水化合物");
				if (Float.parseFloat(nutrientValues.get(position)) < 400) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText(carbohydrateStandard);
			} else if (position == 6) {
				viewHolder.textView2.setText("维生素A");
				// 怀孕阶段
				if (weekId <= 12) {
					vitaminAStandard = "800μg";
					if (Float.parseFloat(nutrientValues.get(6)) < 800) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				} else if (weekId > 12 && weekId <= 28) {
					vitaminAStandard = "900μg";
					if (Float.parseFloat(nutrientValues.get(6)) < 900) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				} else if (28 < weekId && weekId <= 40) {
					vitaminAStandard = "900μg";
					if (Float.parseFloat(nutrientValues.get(6)) < 900) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				}
				viewHolder.textView4.setText(vitaminAStandard);
			} else if (position == 7) {
				viewHolder.textView2.setText("维生素B1");
				// Compared as a float against 1.5, so "1.4" is red and "1.5" is green.
				if (Float.parseFloat(nutrientValues.get(position)) < 1.5) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("1.5mg");
			} else if (position == 8) {
				viewHolder.textView2.setText("维生素B2");
				if (Float.parseFloat(nutrientValues.get(position)) < 1.8) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("1.8mg");
			} else if (position == 9) {
				viewHolder.textView2.setText("维生素C");
				// 怀孕阶段
				if (weekId <= 12) {
					vitaminCStandard = "100mg";
					if (Float.parseFloat(nutrientValues.get(9)) < 100) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				} else if (weekId > 12 && weekId <= 28) {
					vitaminCStandard = "130mg";
					if (Float.parseFloat(nutrientValues.get(9)) < 130) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				} else if (28 < weekId && weekId <= 40) {
					vitaminCStandard = "130mg";
					if (Float.parseFloat(nutrientValues.get(9)) < 130) {
						viewHolder.textView3.setTextColor(0xffe70e16);
					} else {
						viewHolder.textView3.setTextColor(0xff0a9653);
					}
				}
				viewHolder.textView4.setText(vitaminCStandard);
			} else if (position == 10) {
				viewHolder.textView2.setText("烟酸");
				if (Float.parseFloat(nutrientValues.get(position)) < 12) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("12mg");
			} else if (position == 11) {
				viewHolder.textView2.setText("维生素E");
				if (Float.parseFloat(nutrientValues.get(position)) < 14) {
					viewHolder.textView3.setTextColor(0xffe70e16);
				} else {
					viewHolder.textView3.setTextColor(0xff0a9653);
				}
				viewHolder.textView4.setText("14mg");
			}

			// 营养摄入不足结论提示
			// 不足营养素提示
			if (Float.parseFloat(nutrientValues.get(0)) < 2300) {
				lackingNutrients = "卡路里,";
			}
			if (Float.parseFloat(nutrientValues.get(2)) < 60) {
				lackingFat = "脂肪,";
			}
			if (Float.parseFloat(nutrientValues.get(3)) < 1200) {
				calcium = "钙,";
			}
			if (Float.parseFloat(nutrientValues.get(4)) < 25) {
				iron = "铁,";
			}
			if (Float.parseFloat(nutrientValues.get(5)) < 400) {
				carbohydrates = "碳水化合物,";
			}
			if (Float.parseFloat(nutrientValues.get(7)) < 1.5) {
				b1_vitamin = "维生素B1,";
			}
			if (Float.parseFloat(nutrientValues.get(8)) < 1.8) {
				b2_vitamin = "维生素B2,";
			}
			if (Float.parseFloat(nutrientValues.get(10)) < 12) {
				niacin = "烟酸,";
			}
			if (Float.parseFloat(nutrientValues.get(11)) < 14) {
				e_vitamin = "维生素E";
			}
			
			// Repeats the week banding for protein, vitamin A and C so the summary uses the same
			// thresholds as the cells, and resets the three shared standard texts.
			if (weekId <= 12) {
				proteinStandard = "75-80g";
				vitaminAStandard = "800μg";
				vitaminCStandard = "100mg";
				if (Float.parseFloat(nutrientValues.get(1)) < 75) {
					lackingProtein = "蛋白质,";
				}
				if (Float.parseFloat(nutrientValues.get(6)) < 800) {
					a_vitamin = "维生素A,";
				}
				if (Float.parseFloat(nutrientValues.get(9)) < 100) {
					vitaminC = "维生素c,";
				}
			} else if (weekId > 12 && weekId <= 28) {
				proteinStandard = "80-85g";
				vitaminAStandard = "900μg";
				vitaminCStandard = "130mg";
				if (Float.parseFloat(nutrientValues.get(1)) < 80) {
					lackingProtein = "蛋白质,";
				}
				if (Float.parseFloat(nutrientValues.get(6)) < 900) {
					a_vitamin = "维生素A,";
				}
				if (Float.parseFloat(nutrientValues.get(9)) < 130) {
					vitaminC = "维生素c,";
				}
			} else if (28 < weekId && weekId <= 40) {
				proteinStandard = "90-95g";
				vitaminAStandard = "900μg";
				vitaminCStandard = "130mg";
				if (Float.parseFloat(nutrientValues.get(1)) < 90) {
					lackingProtein = "蛋白质,";
				}
				if (Float.parseFloat(nutrientValues.get(6)) < 900) {
					a_vitamin = "维生素A,";
				}
				if (Float.parseFloat(nutrientValues.get(9)) < 130) {
					vitaminC = "维生素c,";
				}
				
			}

			// Labels join in this fixed order, each with a trailing comma except vitamin E. For
			// example, short fat and iron gives "脂肪,铁," followed by the suffix.
			String title = "" + lackingNutrients + lackingProtein + lackingFat
					+ a_vitamin + calcium + iron
					+ carbohydrates + b1_vitamin + b2_vitamin + vitaminC
					+ niacin + e_vitamin;
			// When nothing falls short the text is cleared instead of showing the suffix alone.
			conclusionView.setText(title.length() == 0 ? "" : title + "的摄入量未达到标准哦！");

			return convertView;
		}

	}

	/**
	 * The "bool" flag marks newly saved amounts. If set and the list is empty, it copies
	 * "foodnumsize" entries, which may be null when a key is missing. If set and the list has
	 * entries, each stored amount is added element-wise, for example "1.5" plus "2" gives "3.5".
	 * The flag is then cleared, so the same saved amounts are not added again.
	 */
	private void loadFoodAmounts() {
		Boolean flag= foodPrefs.getBoolean("bool", false);
		LogUtils.logError(flag + "");
		if (flag) {
			int foodCount = foodPrefs.getInt("foodnumsize", 0);

			if (foodAmounts.size() == 0) {
				for (int i = 0; i < foodCount; i++) {
					foodAmounts.add(foodPrefs.getString("foodnum" + i, null));
				}	
			} else {
				for (int i = 0; i < foodAmounts.size(); i++) {
					if (foodPrefs.getString("foodnum" + i, null) != null) {
						tempValue = Float.parseFloat((foodAmounts.get(i))) + Float.parseFloat((foodPrefs.getString("foodnum" + i, null)));
						foodAmounts.set(i, tempValue + "");
						
					}
				}
			}
			Boolean bol = false;
			foodEditor.putBoolean("bool", bol);
			// commit writes synchronously, so the cleared flag is stored before this method
			// returns.
			foodEditor.commit();
		} else {
			// With no new data, existing amounts are only reparsed, so "2" becomes "2.0". An empty
			// list gets fifteen "0" entries instead.
			if (foodAmounts.size() != 0) {
				for (int i = 0; i < foodAmounts.size(); i++) {
					if (foodPrefs.getString("foodnum" + i, null) != null) {
						tempValue = Float.parseFloat((foodAmounts.get(i)));
						foodAmounts.set(i, tempValue + "");
					}
				}
			} else {
				for (int i = 0; i < 15; i++) {
					foodAmounts.add("0");
				}
			}
		}

	}

	private void startCalcThread() {
		// Runs on its own thread, started with this activity as its argument.
		new TopicSubmitThread(this).start();
	}

	// 保存今日营养摄入值
	final void startSaveThread() {
		// Starts TodayNutritionThread with this activity as its argument.
		TodayNutritionThread tnThread = new TodayNutritionThread(
				Myfoodnutrition.this);
		tnThread.start();
	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled; other ids fall through with no action.
		switch (v.getId()) {
		case R.id.close_back:
			onBackPressed();
			break;

		}
	}

	@Override
	protected void onResume() {
		// Each time the activity comes to the foreground, the twelve running totals in "food" are
		// set to 0 and committed before super.onResume runs.
		foodEditor.putFloat("calories", 0);
		foodEditor.putFloat("proteins", 0);
		foodEditor.putFloat("fats", 0);
		foodEditor.putFloat("carbohydratess", 0);
		foodEditor.putFloat("vitamin_as", 0);
		foodEditor.putFloat("vitamin_b1s", 0);
		foodEditor.putFloat("vitamin_b2s", 0);
		foodEditor.putFloat("niacins", 0);
		foodEditor.putFloat("vitamin_es", 0);
		foodEditor.putFloat("calciums", 0);
		foodEditor.putFloat("irons", 0);
		foodEditor.putFloat("vitamin_cs", 0);
		foodEditor.commit();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Stores 3 under "tab" in the "zy" preferences and commits it before the main activity is
		// started.
		SharedPreferences tabPrefs = this.getSharedPreferences("zy",Context.MODE_PRIVATE);		
		tabPrefs.edit().putInt("tab", 3).commit();	 
		Intent intent = new Intent();
		intent.setClass(this, Activity_main.class);

		startActivity(intent);
		// finish runs before super.onBackPressed, so this activity is closed once the main
		// activity has been launched.
		finish();
		super.onBackPressed();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 builds a non-cancelable spinner dialog. Any other id returns the last dialog
		// built, or null if none was built yet.
		switch (id) {

		case dialogIdOne:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources().getString(R.string.hold));
			progressDialog.setCancelable(false);// 不能用back键撤销
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
			progressDialog.setIndeterminate(false);// 设置进度条是否为不明确

		}
		return progressDialog;
	}

}

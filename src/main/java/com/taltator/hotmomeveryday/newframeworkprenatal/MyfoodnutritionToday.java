/*
 * Shows the day's nutrient totals for one meal period as a grid and writes a one-line summary
 * naming every nutrient below its reference. onCreate sets up views and preferences, reads the
 * "time" extra, then starts a loader thread with this activity, while a handler built from the
 * same instance exists from construction. The adapter reads the shared values list and the
 * "weekint" setting from the "configuration" preferences to choose week-dependent standards for
 * protein, vitamin A and vitamin C, keeping those standards and some warnings in activity fields.
 * onResume zeroes twelve running totals in the "food" preferences, and going back reopens the main
 * activity after storing tab 3.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class MyfoodnutritionToday extends Activity implements OnClickListener {
	/**
	 * Amounts as strings indexed 0 to 11 in the fixed order getView labels (calories, protein,
	 * fat, calcium, iron, carbohydrate, vitamin A, B1, B2, C, niacin, E); each getView reads
	 * indexes 0 to 11 whatever row it draws, so any call needs at least twelve parseable entries.
	 */
	ArrayList<String> values;
	GridView gridView;
	NutritionAdapter adapter;
	private SharedPreferences foodPreferences;
	private SharedPreferences.Editor foodEditor;
	private ArrayList<String> foods;
	private RelativeLayout closeLayout;
	String mealTime = "";
	/**
	 * These three warnings are activity fields, unlike the other nutrients' warnings, which are
	 * locals rebuilt on every getView call; once set to a label they keep it for later calls.
	 */
	String calorieWarning = "";
	String proteinWarning = "";
	String fatWarning = "";
	float baseValue = 0;
	private SharedPreferences configPreferences = null;
	private TextView conclusionView;
	/**
	 * Reference text for the three week-dependent nutrients, overwritten by getView from the
	 * weekint value and shown in the reference column.
	 */
	private String proteinStandard = "";
	private String vitaminAStandard = "";
	private String vitaminCStandard = "";
	private final int levelOne = 1;
	private final int levelTwo = 2;
	private final int levelThree = 3;
	private final int levelFour = 4;
	TextView faceView;
	TextView conclusionText;
	TextView conclusionTextTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myfoodnutrition);
		MyApplication.getInstance().addActivity(this);
		saidHelper = new LoadingDialog(this);
		// initViews must run first: the adapter, preferences and conclusion view it creates are
		// what getView and the load started from readIntentExtras rely on.
		initViews();
		readIntentExtras();
	}

	LoadingDialog saidHelper = null;

	private void initViews() {
		values = new ArrayList<String>();
		closeLayout = (RelativeLayout) findViewById(R.id.close_back);
		closeLayout.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.content);
		adapter = new NutritionAdapter();
		foods = new ArrayList<String>();
		foodPreferences = getSharedPreferences("food", Context.MODE_PRIVATE);
		foodEditor = foodPreferences.edit();
		configPreferences = getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		conclusionView = (TextView) findViewById(R.id.conclusion);
		conclusionView.setTextSize(AppUtils.scaleForScreen(MyfoodnutritionToday.this, 26));
		faceView = (TextView) findViewById(R.id.face);
		conclusionText = (TextView) findViewById(R.id.conclusion_text);
		conclusionTextTwo = (TextView) findViewById(R.id.conclusion_text_two);
	}
	/**
	 * getExtras returns null for an intent with no extras, so this activity has to be started with
	 * a bundle holding "time".
	 */
	private void readIntentExtras() {
		mealTime = getIntent().getExtras().getString("time");
		startLoading();
	}

	private void startLoading() {
		new NutritionLoadThread(this).start();
	}

	/**
	 * Created as a field initializer, so the handler exists before onCreate runs and before the
	 * loader thread is started.
	 */
	Handler handler = new NutritionHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Each return to the foreground writes 0 to all twelve total keys and commits synchronously
	 * before the superclass resumes, so the stored totals start from zero while this screen is
	 * shown.
	 */
	@Override
	protected void onResume() {
		foodEditor.putFloat("calories", 0.0f);
		foodEditor.putFloat("proteins", 0.0f);
		foodEditor.putFloat("fats", 0.0f);
		foodEditor.putFloat("carbohydratess", 0.0f);
		foodEditor.putFloat("vitamin_as", 0.0f);
		foodEditor.putFloat("vitamin_b1s", 0.0f);
		foodEditor.putFloat("vitamin_b2s", 0.0f);
		foodEditor.putFloat("niacins", 0.0f);
		foodEditor.putFloat("vitamin_es", 0.0f);
		foodEditor.putFloat("calciums", 0.0f);
		foodEditor.putFloat("irons", 0.0f);
		foodEditor.putFloat("vitamin_cs", 0.0f);
		foodEditor.commit();
		super.onResume();
	}

	/**
	 * Stores tab 3 under "tab" in the "zy" preferences, then starts Activity_main explicitly and
	 * finishes this activity; the close button routes through here too.
	 */
	@Override
	public void onBackPressed() {
		SharedPreferences pref = getSharedPreferences("zy",
				Context.MODE_PRIVATE);
		pref.edit().putInt("tab", 3).commit();
		Intent intent = new Intent();
		intent.setClass(MyfoodnutritionToday.this, Activity_main.class);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	/**
	 * Draws one row per values entry, with the row index choosing the nutrient label, the
	 * reference text and the comparison threshold.
	 */
	class NutritionAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater
				.from(MyfoodnutritionToday.this);

		@Override
		public int getCount() {
			return values.size();
		}

		/**
		 * Neither item objects nor ids are supplied; rows are addressed only by position.
		 */
		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * A single holder field shared by all calls, reassigned from the new or recycled view's
		 * tag on each getView.
		 */
		private LayoutViewHolder holder;

		/**
		 * Recycled views are reused through the holder stored as their tag; every branch sets the
		 * value colour, so a recycled row never keeps a previous row's colour while weekint is
		 * within 0 to 40.
		 */
		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.mycookbookcontentadapt,
						null);
				holder.nameView = (TextView) convertView.findViewById(R.id.name);
				holder.valueView = (TextView) convertView.findViewById(R.id.textone);
				holder.referenceView = (TextView) convertView.findViewById(R.id.texttwelve);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			holder.nameView.setTextSize(AppUtils.scaleForScreen(MyfoodnutritionToday.this, 26));
			holder.valueView.setTextSize(AppUtils.scaleForScreen(MyfoodnutritionToday.this, 26));
			holder.referenceView.setTextSize(AppUtils.scaleForScreen(MyfoodnutritionToday.this, 26));
			holder.nameView.getPaint().setFakeBoldText(true);

			// Read on every call, so a changed weekint shows up the next time a row is drawn; the
			// three ranges used below are up to 12, 13 to 28, and 29 to 40.
			int month = configPreferences.getInt("weekint", 0);
			LogUtils.logInfo(month + "");

			String vitaminAWarning = "";
			String vitaminEWarning = "";
			String vitaminCWarning = "";
			String calciumWarning = "";
			String ironWarning = "";
			String carbWarning = "";
			String b1Warning = "";
			String b2Warning = "";
			String niacinWarning = "";
			holder.valueView.setText(values.get(arg0));
			// Each threshold uses a strict less-than: a value equal to the reference gets the
			// second colour, a lower one the first; for example "2000" parses to 2000, below 2300,
			// so the calorie row takes the first colour.
			if (arg0 == 0) {
				holder.nameView.setText("卡路里");
				if (Float.parseFloat(values.get(arg0)) < 2300) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("参考:2300KCal");
			} else if (arg0 == 1) {
				holder.nameView.setText("蛋白质");
				// Example: weekint 20 fails the first test and passes the second, so the standard
				// becomes "80-85g" and a protein value of 78 is below 80 and gets the first
				// colour.
				if (month <= 12) {
					MyfoodnutritionToday.this.proteinStandard = "75-80g";
					if (Float.parseFloat(values.get(arg0)) < 75) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				} else if (month > 12 && month <= 28) {
					MyfoodnutritionToday.this.proteinStandard = "80-85g";
					if (Float.parseFloat(values.get(arg0)) < 80) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				} else if (28 < month && month <= 40) {
					MyfoodnutritionToday.this.proteinStandard = "90-95g";
					if (Float.parseFloat(values.get(arg0)) < 90) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				}
				// For weekint above 40 no branch runs, so the colour stays as set up and the text
				// is whatever standard an earlier call stored.
				holder.referenceView.setText(proteinStandard);
			} else if (arg0 == 2) {
				holder.nameView.setText("脂肪");
				if (Float.parseFloat(values.get(arg0)) < 60) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("60g");
			} else if (arg0 == 3) {
				holder.nameView.setText("钙");
				if (Float.parseFloat(values.get(arg0)) < 1200) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("1200mg");
			} else if (arg0 == 4) {
				holder.nameView.setText("铁");
				if (Float.parseFloat(values.get(arg0)) < 25) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("25-35mg");
			} else if (arg0 == 5) {
				holder.nameView.setText("碳水化合物");
				if (Float.parseFloat(values.get(arg0)) < 400) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("400-500g");
			} else if (arg0 == 6) {
				holder.nameView.setText("维生素A");
				// The vitamin A and vitamin C branches compare against indexes 6 and 9 directly,
				// which are equal to arg0 in these branches.
				if (month <= 12) {
					MyfoodnutritionToday.this.vitaminAStandard = "800μg";
					if (Float.parseFloat(values.get(6)) < 800) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				} else if (month > 12 && month <= 28) {
					MyfoodnutritionToday.this.vitaminAStandard = "900μg";
					if (Float.parseFloat(values.get(6)) < 900) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				} else if (28 < month && month <= 40) {
					MyfoodnutritionToday.this.vitaminAStandard = "900μg";
					if (Float.parseFloat(values.get(6)) < 900) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				}
				holder.referenceView.setText(vitaminAStandard);
			} else if (arg0 == 7) {
				holder.nameView.setText("维生素B1");
				if (Float.parseFloat(values.get(arg0)) < 1.5) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("1.5mg");
			} else if (arg0 == 8) {
				holder.nameView.setText("维生素B2");
				if (Float.parseFloat(values.get(arg0)) < 1.8) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("1.8mg");
			} else if (arg0 == 9) {
				holder.nameView.setText("维生素C");
				if (month <= 12) {
					MyfoodnutritionToday.this.vitaminCStandard = "100mg";
					if (Float.parseFloat(values.get(9)) < 100) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				} else if (month > 12 && month <= 28) {
					MyfoodnutritionToday.this.vitaminCStandard = "130mg";
					if (Float.parseFloat(values.get(9)) < 130) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				} else if (28 < month && month <= 40) {
					MyfoodnutritionToday.this.vitaminCStandard = "130mg";
					if (Float.parseFloat(values.get(9)) < 130) {
						holder.valueView.setTextColor(0xffe70e16);
					} else {
						holder.valueView.setTextColor(0xff0a9653);
					}
				}
				holder.referenceView.setText(vitaminCStandard);
			} else if (arg0 == 10) {
				holder.nameView.setText("烟酸");
				if (Float.parseFloat(values.get(10)) < 12) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("12mg");
			} else if (arg0 == 11) {
				holder.nameView.setText("维生素E");
				if (Float.parseFloat(values.get(11)) < 14) {
					holder.valueView.setTextColor(0xffe70e16);
				} else {
					holder.valueView.setTextColor(0xff0a9653);
				}
				holder.referenceView.setText("14mg");
			}
			// Independent of arg0, every call re-checks all nutrients against their thresholds, so
			// the summary is rebuilt the same way whichever row is drawn; Float.parseFloat throws
			// on any entry that is not a number.
			if (Float.parseFloat(values.get(0)) < 2300) {
				MyfoodnutritionToday.this.calorieWarning = "卡路里,";
			}
			if (Float.parseFloat(values.get(2)) < 60) {
				MyfoodnutritionToday.this.fatWarning = "脂肪,";
			}
			if (Float.parseFloat(values.get(3)) < 1200) {
				calciumWarning = "钙,";
			}
			if (Float.parseFloat(values.get(4)) < 25) {
				ironWarning = "铁,";
			}
			if (Float.parseFloat(values.get(5)) < 400) {
				carbWarning = "碳水化合物,";
			}
			if (Float.parseFloat(values.get(7)) < 1.5) {
				b1Warning = "维生素B1,";
			}
			if (Float.parseFloat(values.get(8)) < 1.8) {
				b2Warning = "维生素B2,";
			}
			if (Float.parseFloat(values.get(10)) < 12) {
				niacinWarning = "烟酸,";
			}
			if (Float.parseFloat(values.get(11)) < 14) {
				vitaminEWarning = "维生素E";
			}

			// Repeats the week-range choice for the summary and also stores the three standards,
			// so the fields match the weekint read in this call even when drawing a row that does
			// not show them.
			if (month <= 12) {
				MyfoodnutritionToday.this.proteinStandard = "75-80g";
				MyfoodnutritionToday.this.vitaminAStandard = "800μg";
				MyfoodnutritionToday.this.vitaminCStandard = "100mg";
				if (Float.parseFloat(values.get(1)) < 75) {
					MyfoodnutritionToday.this.proteinWarning = "蛋白质,";
				}
				if (Float.parseFloat(values.get(6)) < 800) {
					vitaminAWarning = "维生素A,";
				}
				if (Float.parseFloat(values.get(9)) < 100) {
					vitaminCWarning = "维生素c,";
				}
			} else if (month > 12 && month <= 28) {
				MyfoodnutritionToday.this.proteinStandard = "80-85g";
				MyfoodnutritionToday.this.vitaminAStandard = "900μg";
				MyfoodnutritionToday.this.vitaminCStandard = "130mg";
				if (Float.parseFloat(values.get(1)) < 80) {
					MyfoodnutritionToday.this.proteinWarning = "蛋白质,";
				}
				if (Float.parseFloat(values.get(6)) < 900) {
					vitaminAWarning = "维生素A,";
				}
				if (Float.parseFloat(values.get(9)) < 130) {
					vitaminCWarning = "维生素c,";
				}
			} else if (28 < month && month <= 40) {
				MyfoodnutritionToday.this.proteinStandard = "90-95g";
				MyfoodnutritionToday.this.vitaminAStandard = "900μg";
				MyfoodnutritionToday.this.vitaminCStandard = "130mg";
				if (Float.parseFloat(values.get(1)) < 90) {
					MyfoodnutritionToday.this.proteinWarning = "蛋白质,";
				}
				if (Float.parseFloat(values.get(6)) < 900) {
					vitaminAWarning = "维生素A,";
				}
				if (Float.parseFloat(values.get(9)) < 130) {
					vitaminCWarning = "维生素c,";
				}
			}
			// Labels join in this fixed order; each carries a trailing comma except vitamin E, the
			// last one.
			String conclusion = calorieWarning + proteinWarning + fatWarning + vitaminAWarning
					+ calciumWarning + ironWarning + carbWarning + b1Warning
					+ b2Warning + vitaminCWarning + niacinWarning
					+ vitaminEWarning;
			// An empty concatenation clears the summary; otherwise the sentence suffix is
			// appended, e.g. only fat at 50 and calcium at 1000 falling short (with the calorie
			// and protein fields still empty) gives "脂肪,钙," followed by the suffix.
			conclusionView.setText(conclusion.length() == 0 ? "" : conclusion + "的摄入量未达到标准哦！");
			return convertView;
		}
	}
}

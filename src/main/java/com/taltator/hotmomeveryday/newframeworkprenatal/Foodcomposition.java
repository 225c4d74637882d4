/*
 * Shows one food's nutrient breakdown. onCreate reads the food name and sixteen nutrient strings
 * from the launching intent's extras and appends them to values. It builds a parallel labels list
 * in the same order. The inner FoodAdapter then gives a ListView one row per label, pairing
 * labels.get(i) with values.get(i), so the two lists must keep the same length and order. The back
 * key finishes the activity, and the on-screen back button is handled by
 * FoodCompositionBackListener.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;

public class Foodcomposition extends Activity {

	/**
	 * Raw strings copied from the extras; each is also appended to values, so the shown code reads
	 * these fields only inside onCreate.
	 */
	private String canEat, energy, protein,
			fat, fiber, carbohydrates, vitaminA, vitaminB1,
			vitaminB2, niacin, vitaminE, sodium, calcium, iron,
			vitaminC, cholesterol;
	private FoodAdapter adapter;
	/**
	 * Parallel lists read by FoodAdapter, where labels[i] names values[i]. Both are null until
	 * onCreate fills them, and the adapter is attached only after each holds all sixteen entries.
	 */
	private ArrayList<String> values = null,labels = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodcomposition);
		MyApplication.getInstance().addActivity(Foodcomposition.this);

		values = new ArrayList<String>();
		labels = new ArrayList<String>();

		TextView foodname = (TextView) findViewById(R.id.foodname);
		// getExtras returns null when the intent carries no extras, and the getString calls below
		// would then throw. A key that is merely absent yields null, which becomes that row's
		// value.
		Bundle bundle = getIntent().getExtras();
		String name = bundle.getString("name");
		foodname.setText(name);
		LogUtils.logError(name);
		
		canEat = bundle.getString("caneat");
		energy = bundle.getString("energy");
		protein = bundle.getString("protein");
		fat = bundle.getString("fat");
		fiber = bundle.getString("fiber");
		carbohydrates = bundle.getString("carbohydrates");
		vitaminA = bundle.getString("vitamin_a");
		vitaminB1 = bundle.getString("vitamin_b1");
		vitaminB2 = bundle.getString("vitamin_b2");
		niacin = bundle.getString("niacin");
		vitaminE = bundle.getString("vitamin_e");
		sodium = bundle.getString("sodium");
		calcium = bundle.getString("calcium");
		iron = bundle.getString("iron");
		vitaminC = bundle.getString("vitamin_c");
		cholesterol = bundle.getString("cholesterol");
		
		// This order must match the labels added below, because getView pairs the lists by index.
		// A new nutrient has to go in at the same position in both lists.
		values.add(canEat);
		values.add(energy);
		values.add(protein);
		values.add(fat);
		values.add(fiber);
		values.add(carbohydrates);
		values.add(vitaminA);
		values.add(vitaminB1);
		values.add(vitaminB2);
		values.add(niacin);
		values.add(vitaminE);
		values.add(sodium);
		values.add(calcium);
		values.add(iron);
		values.add(vitaminC);
		values.add(cholesterol);
		
		labels.add("\u53EF\u98DF\u90E8\u5206");        //可食部分
		labels.add("\u80FD\u91CF(\u5343\u5361)");       //能量(千卡)
		labels.add("\u86CB\u767D\u8D28(\u514B)");       //蛋白质(克)
		labels.add("\u8102\u80AA(\u514B)");           //脂肪(克)
		labels.add("\u81B3\u98DF\u7EA4\u7EF4(\u514B)");      //膳食纤维(克)
		labels.add("\u78B3\u6C34\u5316\u7269(\u514B)");       //碳水化物(克)
		labels.add("\u7EF4\u751F\u7D20A(\u5FAE\u514B)");     //维生素A(微克)
		labels.add("\u7EF4\u751F\u7D20B1(\u6BEB\u514B)");      //维生素B1(毫克)
		labels.add("\u7EF4\u751F\u7D20B2(\u6BEB\u514B)");      //维生素B2(毫克)
		labels.add("\u70DF\u9178(\u6BEB\u514B)");           //烟酸(毫克)
		labels.add("\u7EF4\u751F\u7D20E(\u6BEB\u514B)");       //维生素E(毫克)
		labels.add("\u94A0(\u6BEB\u514B)");              //钠(毫克)
		labels.add("\u9499(\u6BEB\u514B)");              //钙(毫克)
		labels.add("\u94C1(\u6BEB\u514B)");             //铁(毫克)
		labels.add("\u7EF4\u751F\u7D20C(\u6BEB\u514B)");        //维生素C(毫克)
		labels.add("\u80C6\u56FA\u9187(\u6BEB\u514B)");       //胆固醇(毫克)
		
		
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new FoodCompositionBackListener(Foodcomposition.this));
		
		// The adapter is set last, so getCount already sees all sixteen labels when the list first
		// lays out.
		ListView lv = (ListView) findViewById(R.id.list);
		adapter = new FoodAdapter();
		lv.setAdapter(adapter);
	}

	/**
	 * getCount follows labels, so values needs at least as many entries, or values.get would throw
	 * IndexOutOfBoundsException.
	 */
	class FoodAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private LayoutViewHolder holder;

		FoodAdapter() {
			inflater = LayoutInflater.from(Foodcomposition.this);
		}
		
		@Override
		public int getCount() {
			 return labels.size();
		}

		@Override
		public Object getItem(int index) {
			 // Returns the position itself, autoboxed to Integer, not the row's data.
			 return index;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup arg2) {
			// A new row inflates the layout and caches its two TextViews in a LayoutViewHolder
			// stored as the view's tag. Recycled rows reuse that holder, so findViewById runs once
			// per inflated row. The holder field is overwritten on every call and refers only to
			// the current row.
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.foodcompositionadapt, null);
				holder.textView1 = (TextView) convertView.findViewById(R.id.name);
				holder.textView2 = (TextView) convertView.findViewById(R.id.num);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			holder.textView1.setText(labels.get(index));
			holder.textView2.setText(values.get(index));
			return convertView;
		}
	}
	
	@Override
	public void onBackPressed() {
		// finish runs before the default handling, which also finishes the activity.
		finish();
		super.onBackPressed();
	}
	
}

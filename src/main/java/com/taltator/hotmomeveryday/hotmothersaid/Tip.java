/*
 * Activity listing tags in a ListView under a search box. Tags load on a TipLoadThread started
 * from onCreate, and reloadTips starts a TipSearchThread; the tips list, adapter, editor, search
 * box and handler are package-visible fields of this activity. The adapter reads the live search
 * text on every call, and while that text is not empty an extra first row offers to add it as a
 * new tag.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tip extends Activity {

	ListView tipsList;
	ArrayList<Map<Object, Object>> tips;
	TipAdapter adapter;
	private RelativeLayout backLayout;
	private SharedPreferences preferences;
	SharedPreferences.Editor editor;
	EditText searchEdit;	
	private final int firstState=1;
	private final int secondState=2;
	LoadingDialog helper = null;
	/**
	 * Built with this activity when the instance is made, so it exists before onCreate starts any
	 * thread.
	 */
	Handler handler = new TipHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healthtips);
		MyApplication.getInstance().addActivity(this);
		helper = new LoadingDialog(this);
		// initViews has to run first: it finds searchEdit, tipsList and backLayout and creates the
		// tips list that the steps below use.
		initViews();
		loadTips();	
		searchEdit.addTextChangedListener(new TipSearchWatcher(this));
		tipsList.setOnItemClickListener(new TipItemClickListener(this));
		backLayout.setOnClickListener(new TipBackClickListener(this));
	}  
	
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back); 		
		searchEdit = (EditText) findViewById(R.id.search_edittext);
		searchEdit.setTextSize(AppUtils.scaleForScreen(this, 26));
		searchEdit.setHint("搜索标签");
		tipsList = (ListView) findViewById(R.id.healthtips_list);		
		tips = new ArrayList<Map<Object, Object>>();
		preferences = getSharedPreferences("tip", 0);
		editor = preferences.edit();
	}
	
	private void loadTips(){
		loadTipsInBackground();
		
	}
	
	@Override
	public void onBackPressed() {
		// The loading dialog is hidden before the activity finishes so it is not left on screen.
		helper.hideLoading(); 
		finish();
		super.onBackPressed();
	}
	
	private void loadTipsInBackground(){
		Thread th = new TipLoadThread(this);
		th.start();
	}
	
	final void reloadTips(){
		Thread th = new TipSearchThread(this);
		th.start();
	}

	class TipAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private LayoutViewHolder holder;

		TipAdapter() {
			inflater = LayoutInflater.from(Tip.this); 

		}

		/**
		 * Rows are the tips plus one add-tag row when the search box is not empty: 3 tips and the
		 * text "ab" give 4 rows, while no tips and no text give none.
		 */
		public int getCount() {
			int count = tips.size();
			if (searchEdit.getText().toString().equals("")) {
			} else {
				// one extra row for adding the typed text as a new tag
				count++;
			}
			return count;
		}

		/**
		 * getItem gives null and getItemId gives 0 for every position, so neither can be used to
		 * reach a row's tag.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates the layout and keeps its text view in a LayoutViewHolder tag; a
			// recycled row reuses that holder.
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(R.layout.healthtipsadapt, null);
				holder.textView1 = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}
			holder.textView1.setTextSize(AppUtils.scaleForScreen(Tip.this, 26));
			// With no tips, a row exists only when text is typed, so that single row is the
			// add-tag row.
			if (tips.size() == 0) {
				holder.textView1.setText("添加新标签:" + searchEdit.getText().toString());
			} else if (searchEdit.getText().toString().equals("")) {
				 Map<Object, Object> map=new HashMap<Object, Object>();
				 String name = (String) tips.get(position).get("tipname");
				holder.textView1.setText(name);
			} else {
				// Row 0 is the add-tag row and the tips shift down by one: with 3 tips, row 2
				// shows tips[1].
				if (position == 0) {
					holder.textView1.setText("添加新标签:"+ searchEdit.getText().toString());
				} else {
					 Map<Object, Object> map=new HashMap<Object, Object>();
					  String name = (String) tips.get(position-1).get("tipname");
					  holder.textView1.setText(name);
				}
			}
			return convertView;
		}
	}
}

/*
 * Lists tag names from tipList and lets the user filter them or add a new tag by typing. onCreate
 * binds the views, starts LoadTipsThread, then attaches TipsTextWatcher, TipSelectListener and
 * BackClickListener. refreshTips starts SearchTipsThread. TipsAdapter adds a prompt row at the top
 * whenever the search text is non-empty. Because of that row, adapter positions are shifted by one
 * against tipList.
 */
package com.taltator.hotmomeveryday.healthplan;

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

public class HealthTips extends Activity {
    private RelativeLayout backButton;
    EditText searchEdit;
    ListView tipsList;
    ArrayList<Map<Object, Object>> tipList;
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TipsAdapter adapter;
    private final int requestOne = 0x01, requestTwo = 0x02;
    LoadingDialog hotMomService = null;
    /**
     * Built at field initialisation with this activity, before onCreate runs.
     */
    Handler handler = new TipsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthtips);
        MyApplication.getInstance().addActivity(this);
        hotMomService = new LoadingDialog(this);
        initViews();
        // The load thread is started before the listeners are attached.
        loadTipsData();
        searchEdit.addTextChangedListener(new TipsTextWatcher(this));
        tipsList.setOnItemClickListener(new TipSelectListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.back);
        searchEdit = (EditText) findViewById(R.id.search_edittext);
        // Base size 26 is scaled for the screen by AppUtils. getView applies the same scaling to
        // each row.
        searchEdit.setTextSize(AppUtils.scaleForScreen(this, 26));
        tipsList = (ListView) findViewById(R.id.healthtips_list);
        // Starts empty, so the adapter shows no stored tags until the list is filled.
        tipList = new ArrayList<Map<Object, Object>>();
        prefs = getSharedPreferences("tip", MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    private void loadTipsData() {
        startTipsLoad();
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without opening another, unlike HealthSearch.
        finish();
        super.onBackPressed();
    }

    private void startTipsLoad() {
        new LoadTipsThread(this).start();
    }

    final void refreshTips() {
        new SearchTipsThread(this).start();
    }

    class TipsAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater
                .from(HealthTips.this);
        private LayoutViewHolder holder;
        @Override
        public int getCount() {
            // Example: with 3 tags and search text "ab", the count is 4: one prompt row plus the 3
            // tags. With empty text it is 3.
            if (searchEdit.getText().toString().equals("")) {
                return tipList.size();
            } else {
                return tipList.size() + 1;
            }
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
            if(convertView == null){
                holder = new LayoutViewHolder();
                convertView = inflater.inflate(R.layout.healthtipsadapt,null);
                holder.textView1 = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            }else{
                holder = (LayoutViewHolder) convertView.getTag();
            }
            holder.textView1.setTextSize(AppUtils.scaleForScreen(HealthTips.this, 26));
            // With no stored tags, the only row that can exist is the prompt, and only when text
            // has been typed. Empty text gives a count of 0.
            if (tipList.size() == 0) {
                holder.textView1.setText("添加新标签:" + searchEdit.getText().toString());
            } else {
                if (searchEdit.getText().toString().equals("")) {
                    Map<Object, Object> map = new HashMap<Object, Object>();
                    map = tipList.get(position);
                    String name = (String) map.get("tipname");
                    holder.textView1.setText(name);
                } else {
                    // Position 0 is the prompt to add the typed text as a new tag. Position 2
                    // shows tipList.get(1).
                    if (position == 0) {
                        holder.textView1.setText("添加新标签:" + searchEdit.getText().toString());
                    } else {
                        Map<Object, Object> map = new HashMap<Object, Object>();
                        map = tipList.get(position - 1);
                        String name = (String) map.get("tipname");
                        holder.textView1.setText(name);
                    }
                }
            }

            return convertView;
        }
    }

}

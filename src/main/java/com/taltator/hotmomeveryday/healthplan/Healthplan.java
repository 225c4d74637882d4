/*
 * Shows a fixed prenatal checkup schedule as a two-level expandable list, with a count in brackets
 * beside each test. The screen has 20 group rows that alternate: each even position is a
 * week-range header with no children, and each odd position is a numbered checkup whose children
 * come from one pair of parallel title and icon lists built in onCreate. Counts come from
 * itemList, which a background LoadCountThread refreshes on every resume through the shared
 * handler; formatItemCount looks up each row's count by a "group_child" key. The activity also
 * owns an info popup, a double-press-back exit and a non-cancellable progress dialog.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.Guidetwo;
import com.taltator.hotmomeveryday.service.LayoutViewHolder;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen activity; all list data lives in plain fields that the inner adapter and the listener
 * objects reach through the owning instance.
 */
public class Healthplan extends Guidetwo {
    /**
     * Popup built once in onCreate from healthplandialog; popupText and popupTitle are left
     * package-visible so the listener classes given this activity can fill them before showing it.
     */
    PopupWindow popupWindow;
    private View popupView;
    TextView popupText;
    Button popupTitle;
    private Button popupClickButton;
    ExpandableListView expandableList;
    ExpandableAdapter listAdapter;
    /**
     * Time of the last back press that only showed the toast; starting at 0 makes the first press
     * always take the toast branch.
     */
    private long lastBackPressTime = 0;
    /**
     * Stays null until onCreateDialog is called with id 1.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Count records, each a map read through its "position" key ("group_child", for example "3_2")
     * and its "num" key; it starts empty, so every row shows "(0)" until it is filled.
     */
    ArrayList<HashMap<Object, Object>> itemList;
    private ArrayList<Integer> categoryNineIcons;
    /**
     * Titles per checkup, indexed by child position: checkup k (1 to 10) is drawn at group
     * position 2k-1, so categoryOneTitles feeds group 1 and categoryTenTitles feeds group 19.
     */
    ArrayList<String> categoryOneTitles;
    ArrayList<String> categoryTwoTitles;
    ArrayList<String> categoryThreeTitles;
    ArrayList<String> categoryFourTitles;
    ArrayList<String> categoryFiveTitles;
    ArrayList<String> categorySixTitles;
    ArrayList<String> categorySevenTitles;
    ArrayList<String> categoryEightTitles;
    ArrayList<String> categoryNineTitles;
    ArrayList<String> categoryTenTitles;
    /**
     * Icons run parallel to the title list of the same checkup; getChildrenCount uses the title
     * list's size, so each icon list must have at least as many entries or getChildView fails on
     * get().
     */
    private ArrayList<Integer> categoryOneIcons;
    private ArrayList<Integer> categoryTwoIcons;
    private ArrayList<Integer> categoryThreeIcons;
    private ArrayList<Integer> categoryFourIcons;
    private ArrayList<Integer> categoryFiveIcons;
    private ArrayList<Integer> categorySixIcons;
    private ArrayList<Integer> categorySevenIcons;
    private ArrayList<Integer> categoryEightIcons;
    private ArrayList<Integer> categoryTenIcons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.healthplan);
        // Hands this activity to the application singleton's addActivity before anything else is
        // set up.
        MyApplication.getInstance().addActivity(this);
        // Builds the LoadingDialog helper with this activity, before onResume starts the first
        // count load.
        serviceHelper = new LoadingDialog(this);
        // Created here, before onResume's first loadData, so formatItemCount can iterate it even
        // while no counts have arrived.
        itemList = new ArrayList<HashMap<Object, Object>>();
        // Each checkup block below adds titles and icons in the same order; changing one list
        // means changing its partner at the same index.
        categoryOneTitles = new ArrayList<String>();
        categoryOneTitles.add("一般检查");
        categoryOneTitles.add("血常规");
        categoryOneTitles.add("尿常规");
        categoryOneTitles.add("胎儿颈部透明带筛选");
        categoryOneTitles.add("肝功能");
        categoryOneTitles.add("肾功能");
        categoryOneTitles.add("血型检查");
        categoryOneIcons = new ArrayList<Integer>();
        categoryOneIcons.add(R.drawable.yiban);
        categoryOneIcons.add(R.drawable.xuecg);
        categoryOneIcons.add(R.drawable.niaocg);
        categoryOneIcons.add(R.drawable.taier);
        categoryOneIcons.add(R.drawable.gangongn);
        categoryOneIcons.add(R.drawable.shengn);
        categoryOneIcons.add(R.drawable.xuex);
        categoryTwoTitles = new ArrayList<String>();
        categoryTwoTitles.add("一般检查");
        categoryTwoTitles.add("血常规");
        categoryTwoTitles.add("尿常规");
        categoryTwoTitles.add("唐氏综合症筛选");
        categoryTwoIcons = new ArrayList<Integer>();
        categoryTwoIcons.add(R.drawable.yiban);
        categoryTwoIcons.add(R.drawable.xuecg);
        categoryTwoIcons.add(R.drawable.niaocg);
        categoryTwoIcons.add(R.drawable.taier);
        categoryThreeTitles = new ArrayList<String>();
        categoryThreeTitles.add("一般检查");
        categoryThreeTitles.add("血常规");
        categoryThreeTitles.add("尿常规");
        categoryThreeTitles.add("B超排畸");
        categoryThreeTitles.add("胎心");
        categoryThreeIcons = new ArrayList<Integer>();
        categoryThreeIcons.add(R.drawable.yiban);
        categoryThreeIcons.add(R.drawable.xuecg);
        categoryThreeIcons.add(R.drawable.niaocg);
        categoryThreeIcons.add(R.drawable.taier);
        categoryThreeIcons.add(R.drawable.taixin);
        categoryFourTitles = new ArrayList<String>();
        categoryFourTitles.add("一般检查");
        categoryFourTitles.add("血常规");
        categoryFourTitles.add("尿常规");
        categoryFourTitles.add("胎心");
        categoryFourTitles.add("糖尿病筛查");
        categoryFourTitles.add("糖耐量测试");
        categoryFourIcons = new ArrayList<Integer>();
        categoryFourIcons.add(R.drawable.yiban);
        categoryFourIcons.add(R.drawable.xuecg);
        categoryFourIcons.add(R.drawable.niaocg);
        categoryFourIcons.add(R.drawable.taixin);
        categoryFourIcons.add(R.drawable.xuecg);
        categoryFourIcons.add(R.drawable.xuecg);
        categoryFiveTitles = new ArrayList<String>();
        categoryFiveTitles.add("一般检查");
        categoryFiveTitles.add("血常规");
        categoryFiveTitles.add("尿常规");
        categoryFiveTitles.add("胎心");
        categoryFiveTitles.add("乙型肝炎抗原");
        categoryFiveTitles.add("梅毒血清试验");
        categoryFiveTitles.add("德国麻疹");
        categoryFiveIcons = new ArrayList<Integer>();
        categoryFiveIcons.add(R.drawable.yiban);
        categoryFiveIcons.add(R.drawable.xuecg);
        categoryFiveIcons.add(R.drawable.niaocg);
        categoryFiveIcons.add(R.drawable.taixin);
        categoryFiveIcons.add(R.drawable.xuecg);
        categoryFiveIcons.add(R.drawable.xuecg);
        categoryFiveIcons.add(R.drawable.xuecg);
        categorySixTitles = new ArrayList<String>();
        categorySixTitles.add("一般检查");
        categorySixTitles.add("血常规");
        categorySixTitles.add("尿常规");
        categorySixTitles.add("胎心");
        categorySixIcons = new ArrayList<Integer>();
        categorySixIcons.add(R.drawable.yiban);
        categorySixIcons.add(R.drawable.xuecg);
        categorySixIcons.add(R.drawable.niaocg);
        categorySixIcons.add(R.drawable.taixin);
        categorySevenTitles = new ArrayList<String>();
        categorySevenTitles.add("一般检查");
        categorySevenTitles.add("血常规");
        categorySevenTitles.add("尿常规");
        categorySevenTitles.add("胎心");
        categorySevenTitles.add("b超");
        categorySevenTitles.add("凝血检查");
        categorySevenIcons = new ArrayList<Integer>();
        categorySevenIcons.add(R.drawable.yiban);
        categorySevenIcons.add(R.drawable.xuecg);
        categorySevenIcons.add(R.drawable.niaocg);
        categorySevenIcons.add(R.drawable.taixin);
        categorySevenIcons.add(R.drawable.xuecg);
        categorySevenIcons.add(R.drawable.xuecg);
        categoryEightTitles = new ArrayList<String>();
        categoryEightTitles.add("一般检查");
        categoryEightTitles.add("血常规");
        categoryEightTitles.add("尿常规");
        categoryEightTitles.add("骨盆测量");
        categoryEightTitles.add("胎心监护");
        categoryEightTitles.add("凝血检查");
        categoryEightIcons = new ArrayList<Integer>();
        categoryEightIcons.add(R.drawable.yiban);
        categoryEightIcons.add(R.drawable.xuecg);
        categoryEightIcons.add(R.drawable.niaocg);
        categoryEightIcons.add(R.drawable.gupen);
        categoryEightIcons.add(R.drawable.taixin);
        categoryEightIcons.add(R.drawable.xuex);
        categoryNineTitles = new ArrayList<String>();
        categoryNineTitles.add("一般检查");
        categoryNineTitles.add("血常规");
        categoryNineTitles.add("尿常规");
        categoryNineTitles.add("胎心监护");
        categoryNineTitles.add("凝血检查");
        categoryNineIcons = new ArrayList<Integer>();
        categoryNineIcons.add(R.drawable.yiban);
        categoryNineIcons.add(R.drawable.xuecg);
        categoryNineIcons.add(R.drawable.niaocg);
        categoryNineIcons.add(R.drawable.taixin);
        categoryNineIcons.add(R.drawable.xuex);
        categoryTenTitles = new ArrayList<String>();
        categoryTenTitles.add("一般检查");
        categoryTenTitles.add("血常规");
        categoryTenTitles.add("尿常规");
        categoryTenTitles.add("胎心监护");
        categoryTenTitles.add("凝血检查");
        categoryTenIcons = new ArrayList<Integer>();
        categoryTenIcons.add(R.drawable.yiban);
        categoryTenIcons.add(R.drawable.xuecg);
        categoryTenIcons.add(R.drawable.niaocg);
        categoryTenIcons.add(R.drawable.taixin);
        categoryTenIcons.add(R.drawable.xuex);
        expandableList = (ExpandableListView) findViewById(R.id.list);
        // The adapter reads the category lists built above, so they must exist before setAdapter
        // triggers the first layout.
        listAdapter = new ExpandableAdapter(this);
        expandableList.setAdapter(listAdapter);
        // Removing the default indicator and dividers lets the custom group layouts draw the whole
        // row.
        expandableList.setGroupIndicator(null);
        expandableList.setDivider(null);
        // Click and expand behaviour lives in separate listener classes that get this activity, so
        // they can use its fields such as expandableList and popupWindow.
        expandableList.setOnGroupClickListener(new GroupClickListener(this));
        expandableList.setOnGroupExpandListener(new GroupExpandListener(this));
        // Inflated without a parent because the view becomes the popup's content, not part of the
        // activity layout.
        popupView = getLayoutInflater().inflate(R.layout.healthplandialog, null);
        popupText = (TextView) popupView.findViewById(R.id.text);
        popupTitle = (Button) popupView.findViewById(R.id.title);
        popupClickButton = (Button) popupView.findViewById(R.id.click);
        // Full width and content height; setFocusable(true) lets the popup take key events such as
        // back while it is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, with focus enabled, a touch outside the popup or
        // the back key can dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.animation);
        // The popup's own button gets its dismiss listener once here; the popup is reused rather
        // than rebuilt.
        popupClickButton.setOnClickListener(new DismissClickListener(this));

        ((ImageButton) findViewById(R.id.search)).setOnClickListener(new OpenSearchListener(this));

    }

    @Override
    public void onResume() {
        // Counts are reloaded on every resume, not only in onCreate, so the brackets can change
        // after returning from another screen.
        loadData();
        super.onResume();
    }

    /**
     * Assigned in onCreate; the field initializer only sets it to null.
     */
    LoadingDialog serviceHelper = null;
    /**
     * Built when the instance is created, so it exists before any LoadCountThread started from
     * loadData can reach it.
     */
    Handler handler = new PlanHandler(this);

    /**
     * Starts a new LoadCountThread on each call and returns at once; the returned itemList is the
     * same reference and may not hold the new counts yet.
     */
    private ArrayList<HashMap<Object, Object>> loadData() {
        new LoadCountThread(this).start();
        return itemList;
    }

    /**
     * Group view types returned by getGroupType: typeOne for odd positions (checkups), typeTwo for
     * even positions (week headers).
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;

    /**
     * Adapter for the fixed 20-group layout; every lookup maps positions to the activity's
     * category lists through explicit odd-position branches.
     */
    class ExpandableAdapter extends BaseExpandableListAdapter {
        /**
         * The holder fields are reassigned on each getView call and only describe the row
         * currently being bound.
         */
        LayoutInflater inflater = LayoutInflater.from(Healthplan.this);
        LayoutViewHolder groupHolderTwo;
        LayoutViewHolder groupHolderOne;
        LayoutViewHolder childHolder;
        Healthplan healthplan;

        public ExpandableAdapter(Healthplan owner) {
            super();
            this.healthplan = owner;
        }

        /**
         * Children and groups are identified by their integer positions; the list never changes at
         * runtime, so positions work as stable ids.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Odd group 2k-1 gets the size of checkup k's title list, e.g. group 7 gives
         * categoryFourTitles' 6; every even header position falls to 0, so headers have no
         * children and never expand.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            int num;
            if (groupPosition == 1) {
                num = categoryOneTitles.size();
            } else if (groupPosition == 3) {
                num = categoryTwoTitles.size();
            } else if (groupPosition == 5) {
                num = categoryThreeTitles.size();
            } else if (groupPosition == 7) {
                num = categoryFourTitles.size();
            } else if (groupPosition == 9) {
                num = categoryFiveTitles.size();
            } else if (groupPosition == 11) {
                num = categorySixTitles.size();
            } else if (groupPosition == 13) {
                num = categorySevenTitles.size();
            } else if (groupPosition == 15) {
                num = categoryEightTitles.size();
            } else if (groupPosition == 17) {
                num = categoryNineTitles.size();
            } else if (groupPosition == 19) {
                num = categoryTenTitles.size();
            } else {
                num = 0;
            }

            return num;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            // A recycled row already carries its holder in its tag, so the child views are looked
            // up only on first inflation.
            if (convertView == null) {
                childHolder = new LayoutViewHolder();
                convertView = inflater.inflate(R.layout.healthplanchild, null);
                childHolder.imageView1 = (ImageView) convertView.findViewById(R.id.image);
                childHolder.textView1 = (TextView) convertView.findViewById(R.id.text);
                childHolder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.rela);
                childHolder.textView2 = (TextView) convertView.findViewById(R.id.num);
                childHolder.textView3 = (TextView) convertView.findViewById(R.id.positionone);
                convertView.setTag(childHolder);
            } else {
                childHolder = (LayoutViewHolder) convertView.getTag();
            }
            // The extra label on the first child only; the visibility must be reset in both
            // branches because a recycled row may come from a different position.
            if (childPosition == 0) {
                childHolder.textView3.setVisibility(View.VISIBLE);
            } else {
                childHolder.textView3.setVisibility(View.GONE);
            }
            // Same odd-position mapping as getChildrenCount; even positions are not handled
            // because they report no children. Only the group 3 branch passes the view to
            // formatItemCount.
            if (groupPosition == 1) {
                childHolder.textView1.setText(categoryOneTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryOneIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 3) {
                childHolder.textView1.setText(categoryTwoTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryTwoIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, childHolder.textView2));
            } else if (groupPosition == 5) {
                childHolder.textView1.setText(categoryThreeTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryThreeIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 7) {
                childHolder.textView1.setText(categoryFourTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryFourIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 9) {
                childHolder.textView1.setText(categoryFiveTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryFiveIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 11) {
                childHolder.textView1.setText(categorySixTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categorySixIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 13) {
                childHolder.textView1.setText(categorySevenTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categorySevenIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 15) {
                childHolder.textView1.setText(categoryEightTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryEightIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 17) {
                childHolder.textView1.setText(categoryNineTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryNineIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            } else if (groupPosition == 19) {
                childHolder.textView1.setText(categoryTenTitles.get(childPosition));
                childHolder.imageView1.setBackgroundResource(categoryTenIcons.get(childPosition));
                childHolder.textView2.setText(formatItemCount(groupPosition, childPosition, null));
            }
            // A new listener is made on each bind so it carries this row's current group and child
            // positions; reusing the old one would act on the row the view was recycled from.
            childHolder.relativeLayout2.setOnClickListener(new StageClickListener(this, groupPosition, childPosition));
            return convertView;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        /**
         * Ten headers plus ten checkups, interleaved.
         */
        @Override
        public int getGroupCount() {
            return 20;
        }

        /**
         * The list requires each value from getGroupType to be below this count; the types used
         * are 1 and 2, so the count is 3 and type 0 goes unused.
         */
        @Override
        public int getGroupTypeCount() {
            return 3;
        }

        /**
         * Even positions give typeTwo and odd give typeOne, e.g. group 4 is a header and group 5
         * is the third checkup.
         */
        @Override
        public int getGroupType(int groupPosition) {
            int type;
            if (groupPosition % 2 == 0) {
                type = typeTwo;
            } else {
                type = typeOne;
            }
            return type;

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Because the view type is reported, any recycled convertView passed in was built for
            // this same type, so the tag cast below matches the layout.
            int type = getGroupType(groupPosition);
            // Only the checkup layout has the clickwenhao area, so relativeLayout1 is set only on
            // typeOne holders.
            if (convertView == null) {
                switch (type) {
                case typeOne:
                    groupHolderOne = new LayoutViewHolder();
                    convertView = inflater.inflate(R.layout.huayandanone, null);
                    groupHolderOne.textView1 = (TextView) convertView.findViewById(R.id.text);
                    groupHolderOne.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.clickwenhao);
                    convertView.setTag(groupHolderOne);
                    break;
                case typeTwo:
                    groupHolderTwo = new LayoutViewHolder();
                    LogUtils.logInfo("int");
                    convertView = inflater.inflate(R.layout.huayandantwo, null);
                    groupHolderTwo.textView1 = (TextView) convertView.findViewById(R.id.text);
                    convertView.setTag(groupHolderTwo);
                    break;

                }

            } else {
                // Recycled rows only need their holder fetched from the tag; text and listeners
                // are set below for both new and recycled rows.
                switch (type) {
                case typeOne:
                    groupHolderOne = (LayoutViewHolder) convertView.getTag();
                    break;
                case typeTwo:
                    groupHolderTwo = (LayoutViewHolder) convertView.getTag();
                    break;

                }
            }
            switch (type) {
            case typeOne:
                // Integer division turns the odd position into the checkup number: group 1 gives
                // (1+1)/2 = 1 and group 19 gives 10.
                groupHolderOne.textView1.setText("第" + (groupPosition + 1) / 2 + "次产检");
                // The listener is rebuilt on each bind so it carries the current group position.
                groupHolderOne.relativeLayout1.setOnClickListener(new StageDetailListener(this, groupPosition));

                break;
            case typeTwo:

                // Each even position 0 to 18 has its own fixed header text; the final odd position
                // 19 never reaches this branch.
                if (groupPosition == 0) {
                    groupHolderTwo.textView1.setText("怀孕12周");
                } else if (groupPosition == 2) {
                    groupHolderTwo.textView1.setText("怀孕13-16周");
                } else if (groupPosition == 4) {
                    groupHolderTwo.textView1.setText("怀孕17-20周");
                } else if (groupPosition == 6) {
                    groupHolderTwo.textView1.setText("怀孕21-24周");
                } else if (groupPosition == 8) {
                    groupHolderTwo.textView1.setText("怀孕25-28周");
                } else if (groupPosition == 10) {
                    groupHolderTwo.textView1.setText("怀孕29-30周");
                } else if (groupPosition == 12) {
                    groupHolderTwo.textView1.setText("怀孕33-35周");
                } else if (groupPosition == 14) {
                    groupHolderTwo.textView1.setText("怀孕36周");
                } else if (groupPosition == 16) {
                    groupHolderTwo.textView1.setText("怀孕37周");
                } else if (groupPosition == 18) {
                    groupHolderTwo.textView1.setText("怀孕38周");
                }
                break;

            }
            return convertView;
        }

        /**
         * Safe to claim because ids equal positions and the group and child structure is fixed at
         * 20 groups.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Scans itemList in order and returns the "num" of the first record whose "position" equals
     * "group_child"; with no match, including an empty list, it returns "(0)". Example: group 5,
     * child 3 looks for "5_3", and a record with num 4 gives "(4)".
     */
    private String formatItemCount(int groupPosition, int childPosition, TextView view) {
        for (int i = 0; i < itemList.size(); i++) {
            HashMap<Object, Object> map = new HashMap<Object, Object>();
            map = itemList.get(i);
            // Each record must have a "position" entry, because equals() is called on the value
            // taken from the map.
            if (map.get("position").equals(groupPosition + "_" + childPosition)) {
                LogUtils.logError(map.get("num") + "");
                return "(" + map.get("num") + ")";
            } else {
                LogUtils.logError("0");
            }
        }
        // Fallback when no record matched.
        return "(" + 0 + ")";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截退出键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 双击效果
            // 两次返回间隔时间超过2秒，第一次点击不退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                // First press, or a press more than 2000 ms after the last one: only show the quit
                // hint and start a new window. Example: a press at 10 000 ms followed by one at 11
                // 500 ms exits; a second press at 12 500 ms only shows the toast again.
                Toast.makeText(getApplicationContext(), R.string.quit, Toast.LENGTH_SHORT).show();
                // Saving the time only on the toast branch means the next press is measured
                // against this hint.
                lastBackPressTime = System.currentTimeMillis();
            } else {// 两次间隔时间少于2秒，整个app退出
                // Second press within 2 seconds: send the user to the home screen and end the
                // process.
                Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_HOME);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The application singleton's exit() is called before the home screen starts and
                // before the process is killed.
                MyApplication.getInstance().exit();
                startActivity(it);
                System.gc();
                // Ends the whole process, so nothing after this call runs.
                System.exit(0);
            }
            // Back is consumed in both branches, so the default back handling (finishing this
            // activity) never runs.
            return true;
        } else {
            // Other keys keep their default behaviour.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Dialog factory for showDialog-style calls; only id 1 builds a new dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        // A spinner progress dialog with the tip title and hold message.
        case 1:
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.tip_two);
            progressDialog.setMessage(getResources().getString(R.string.hold));
            // Not cancellable, so the back key cannot close it; code has to dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 样式
            progressDialog.setIndeterminate(false);

            break;
        default:
            break;
        }
        // For any other id this returns whatever progressDialog already holds, which is null if id
        // 1 was never requested.
        return progressDialog;
    }

}

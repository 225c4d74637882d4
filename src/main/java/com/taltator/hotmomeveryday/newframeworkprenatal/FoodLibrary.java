/*
 * Shows a nutrient table for foods: a header row of twelve nutrient buttons, a list of foods, a
 * search box and a drop-down popup of food categories. Each food row holds a nested one-row list
 * of that food's twelve nutrient values. The nutrient to highlight starts as the
 * "nutrientelements" string from the launching Intent, and a header tap replaces it together with
 * selectedNutrientIndex. Food rows come from the shared foodList, which FoodAdapter reads. Loading
 * is handed to thread classes that receive this activity, and each resume or header tap starts a
 * new NutrientLoadThread. onCreate must run initViews before loadIntentAndBind, because binding
 * uses the adapters, list views and search box that initViews creates.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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

/**
 * Acts as the click listener for the close-back area and the category spinner button; TitleAdapter
 * listens to the nutrient header buttons itself.
 */
public class FoodLibrary extends Activity implements OnClickListener {
	private LinearLayout spinnerButton;
	TitleAdapter titleAdapter;
	private final int startIndex =1,endIndex=3;
	FoodAdapter foodAdapter;
	/**
	 * Rows shown by FoodAdapter, one map per food, keyed by name, caneat and the nutrient keys
	 * read in FoodAdapter.getView. queryFoods returns this same list object.
	 */
	ArrayList<Map<String, Object>> foodList;
	private RelativeLayout closeBackLayout;
	ListView foodListView;
	private CategoryAdapter categoryAdapter;
	private ListView titleListView;
	EditText searchEdit;
	/**
	 * These button and arrow fields are repointed on every TitleAdapter.getView to the views of
	 * the newest inflated header row; TitleAdapter.onClick recolors whichever views they last
	 * pointed to.
	 */
	private TextView caloriesBtn,niacinBtn;
	private TextView proteinBtn,fatBtn,calciumBtn,ironBtn,carbohydratesBtn,vitaminABtn,vitaminB1Btn;
	private TextView vitaminB2Btn,vitaminCBtn,vitaminEBtn,caloriesArrow,proteinArrow,fatArrow,calciumArrow,ironArrow;
	private TextView carbohydratesArrow,vitaminAArrow,vitaminB1Arrow,vitaminB2Arrow,vitaminCArrow,niacinArrow,vitaminEArrow;
	/**
	 * Nutrient name to highlight, set from the Intent extra in loadIntentAndBind and replaced on
	 * each header tap. TitleAdapter.getView calls equals on it, so it must be non-null by the time
	 * the header list draws.
	 */
	String nutrientElement;
	TextView spinnerClassText;
    /**
     * Created once in initViews and reused for every opening of the category list.
     */
    PopupWindow popupWindow;
    private ListView popupListView;
    private View popupContent;
	LoadingDialog saidService=null;//定义加载动画
	/**
	 * Popup rows in display order; CategoryAdapter gives index 0 its own background and hands each
	 * position to CategoryItemClickListener. The string at index 7 ends in a space and is shown as
	 * written.
	 */
	String[] categoryNames = {"选择分类","主食","肉类","蛋类","海鲜类","蔬菜类","水果类","豆制品 ","坚果种子"};// 各分类的名字
	/**
	 * The nutrient last tapped on this screen. Values 1 to 12 follow the button order in
	 * TitleAdapter.onClick, from 1 for calories to 12 for vitamin E. 0 means no button has been
	 * tapped yet.
	 */
	private int selectedNutrientIndex = 0; // 选择的营养因子的index
	// 设置自定义Handler
	Handler handler = new LibraryHandler(this);

	/**
	 * No data is loaded here; the first load starts in onResume, which the platform calls after
	 * onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodlibrary);
		saidService = new LoadingDialog(this);//创建动画实例
		initViews();
		loadIntentAndBind();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume and only starts a thread, so the load finishes after the
		// screen has resumed; coming back from another screen loads again.
		refreshFoods();
		super.onResume();
	}

	/**
	 * 加载Intent数据并且绑定监听事件
	 */
	private void loadIntentAndBind() {
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		// Launching code must put at least one extra: Intent.getExtras returns null when there are
		// none, and the next line calls get on the result.
		Bundle bundle = intent.getExtras();
		nutrientElement = (String) bundle.get("nutrientelements");// 得到Bundle对象中的营养因子，这个要对应，否则程序就挂了
		// Attached after nutrientElement is set, since TitleAdapter.getView tests it when the
		// header row draws.
		titleListView.setAdapter(titleAdapter);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(FoodLibrary.this));
	}

	/**
	 * 初始化各种View
	 */
	private void initViews() {
		// Adapters and foodList are built before any list is attached; FoodAdapter.getCount reads
		// foodList, so the list must exist before the food list draws.
		categoryAdapter = new CategoryAdapter();
		closeBackLayout = (RelativeLayout) findViewById(R.id.closeback);
		closeBackLayout.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		// Base sizes in this class are 26 for the search box, category label and header buttons
		// and 24 for table cells, each passed through AppUtils.scaleForScreen.
		searchEdit.setTextSize(AppUtils.scaleForScreen(this, 26));
		spinnerButton = (LinearLayout) findViewById(R.id.spinner_clsstr_btn);
		spinnerClassText = (TextView) findViewById(R.id.spinner_clsstr);
		spinnerClassText.setTextSize(AppUtils.scaleForScreen(this, 26));
		spinnerClassText.getPaint().setFakeBoldText(true);
		spinnerButton.setOnClickListener(this);
		titleAdapter = new TitleAdapter();
		foodAdapter = new FoodAdapter();
		foodList = new ArrayList<Map<String, Object>>();
		foodListView = (ListView) findViewById(R.id.listview_food);
		titleListView = (ListView) findViewById(R.id.listview_title);
		// The popup content is inflated once with no parent; its list view is kept so onClick can
		// attach categoryAdapter before each show.
		popupContent = getLayoutInflater().inflate(R.layout.foodlibraryadapt, null);
		popupListView = (ListView)popupContent.findViewById(R.id.foodlibray_list);
		// Full screen width, height wrapping the category rows.
		popupWindow = new PopupWindow(popupContent, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A non-null background lets a focusable PopupWindow close on an outside touch or the back
		// key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.animation);
	}

	/**
	 * 刷新食物数据
	 */
	private void refreshFoods() {
		// Every call starts another thread, even if one started by an earlier resume or tap is
		// still running.
		new NutrientLoadThread(FoodLibrary.this).start();
	}

	/**
	 * 初始化营养因子
	 */
	final void loadNutrientFoods(){
		// Starts a new SearchFoodThread on each call, handing it this activity.
		new SearchFoodThread(FoodLibrary.this).start();
	}
	
	
	
	/**
	 * 模糊搜索食物
	 */
	final ArrayList<Map<String,Object>> queryFoods(String tags){
		// The thread runs on its own, so the list returned is the shared foodList as it stands at
		// return and may not yet reflect these tags.
		new CategoryFoodThread(FoodLibrary.this, tags).start();
		return foodList;
	}
	
	

	/**
	 * Only the two views registered in initViews use this listener; any other id falls to default
	 * and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.closeback:
			onBackPressed();
			break;
		case R.id.spinner_clsstr_btn:
			// The adapter is attached on every open, so the popup rows are rebuilt from
			// categoryNames each time it shows.
			popupListView.setAdapter(categoryAdapter);
			popupWindow.showAsDropDown(v); //popupWindow在v控件下面显示
			break;

		default:
			break;
		}
	}

	/**
	 * Draws categoryNames as the popup rows, one TextView each; taps are handled per row by
	 * CategoryItemClickListener, which gets this adapter and the row position.
	 */
	class CategoryAdapter extends BaseAdapter {
		final FoodLibrary library = FoodLibrary.this;
		private LayoutInflater inflater = LayoutInflater
				.from(FoodLibrary.this);
		/**
		 * Scratch field reassigned on every getView; the holder for each row lives in that row
		 * view's tag.
		 */
		private LayoutViewHolder holder;
		/**
		 * Background of the food_text layout as first inflated; rows other than 0 get fresh copies
		 * of it.
		 */
		private Drawable rowBackground;

		@Override
		public int getCount() {
			return categoryNames.length;
		}

		/**
		 * No item objects are exposed; rows are known only by position, which the click listener
		 * receives.
		 */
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
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(
						R.layout.food_text, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.text);
				// Read right after inflation, so this is the layout's own background, not the
				// header background set for position 0; each new inflation overwrites it with the
				// same layout background.
				rowBackground = holder.textView1.getBackground();
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView.getTag();
			}

			holder.textView1.setText(categoryNames[position]);
			// Other rows must set their background back explicitly: a recycled view that last
			// showed row 0 would otherwise keep the header background.
			if(position==0){
				holder.textView1.setBackgroundResource(R.drawable.top_baidiheibian);
			} else {
				// newDrawable builds a separate Drawable from the shared constant state, so no two
				// rows hold one Drawable instance; a Drawable keeps a single callback to the view
				// drawing it.
				holder.textView1.setBackgroundDrawable(rowBackground.getConstantState().newDrawable());
			}
			// A new listener is made on every bind, so a recycled view carries the position it now
			// shows; a view moved from row 2 to row 5 gets 5.
			holder.textView1.setOnClickListener(new CategoryItemClickListener(
					this, position));

			return convertView;
		}
	}

	
	

	/**
	 * 每种食物对应的营养成份适配器
	 * 
	 */
	class NutrientAdapter extends BaseAdapter {
		/**
		 * One food's twelve values as read from its map, each shown with a unit appended. A null
		 * value prints as "null" before its unit, so a missing fat reads "nullg".
		 */
		private String calorie = ""; // 热量
		private String protein = ""; // 蛋白质
		private String fat = ""; // 脂肪
		private String carbohydrates = ""; // 碳水化合物
		private String vitaminA = ""; // 维生素A
		private String vitaminB1 = ""; // 维生素B1
		private String vitaminB2 = ""; // 维生素B2
		private String niacin = ""; // 菸酸
		private String vitaminE = ""; // 维生素E
		private String calcium = ""; // 钙
		private String iron = ""; // 铁
		private String vitaminC = "";// 维生素C

		private LayoutInflater inflater = LayoutInflater
				.from(FoodLibrary.this);
		private LayoutViewHolder holder;
		/**
		 * Twelve positional String parameters of one type, so swapped arguments still compile;
		 * FoodAdapter passes them in this declared order, which differs from the on-screen order.
		 */
		private NutrientAdapter(String calorie, String protein,String fat, String carbohydrates, String vitaminA, 
				String vitaminB1, String vitaminB2, String niacin,String vitaminE, String calcium,String iron, String vitaminC) {
			this.calorie = calorie;
			this.protein = protein;
			this.fat = fat;
			this.carbohydrates = carbohydrates;
			this.vitaminA = vitaminA;
			this.vitaminB1 = vitaminB1;
			this.vitaminB2 = vitaminB2;
			this.niacin = niacin;
			this.vitaminE = vitaminE;
			this.calcium = calcium;
			this.iron = iron;
			this.vitaminC = vitaminC;
		}
 
		/**
		 * Exactly one row: the nested list inside each food row shows that food's nutrient table.
		 */
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Cells follow the header order: calories, protein, fat, calcium, iron, carbohydrates,
		 * vitamin A, B1, B2, C, niacin, vitamin E. textView16 to textView27 are the button views
		 * inside this row layout, and only their text size is set.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(
						R.layout.foodlibrarycontentadapt, null);// 嵌套的listview的适配器
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.textone);
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.texttwo);
				holder.textView3 = (TextView) convertView
						.findViewById(R.id.textthree);
				holder.textView4 = (TextView) convertView
						.findViewById(R.id.textfour);
				holder.textView5 = (TextView) convertView
						.findViewById(R.id.textfive);
				holder.textView6 = (TextView) convertView
						.findViewById(R.id.textsix);
				holder.textView7 = (TextView) convertView
						.findViewById(R.id.textseven);
				holder.textView8 = (TextView) convertView
						.findViewById(R.id.texteight);
				holder.textView9 = (TextView) convertView
						.findViewById(R.id.textnine);
				holder.textView10 = (TextView) convertView
						.findViewById(R.id.textten);
				holder.textView11 = (TextView) convertView
						.findViewById(R.id.texteleven);
				holder.textView12 = (TextView) convertView
						.findViewById(R.id.textfiveteen);
				holder.textView16 = (TextView) convertView
						.findViewById(R.id.calories_btn);
				holder.textView17 = (TextView) convertView
						.findViewById(R.id.protein_btn);
				holder.textView18 = (TextView) convertView
						.findViewById(R.id.fat_btn);
				holder.textView19 = (TextView) convertView
						.findViewById(R.id.calcium_btn);
				holder.textView20 = (TextView) convertView
						.findViewById(R.id.iron_btn);
				holder.textView21 = (TextView) convertView
						.findViewById(R.id.carbohydrates_btn); // 碳水化合物
				holder.textView22 = (TextView) convertView
						.findViewById(R.id.vitamin_a_btn);
				holder.textView23 = (TextView) convertView
						.findViewById(R.id.vitamin_b_btn);
				holder.textView24 = (TextView) convertView
						.findViewById(R.id.vitamin_b2_btn);
				holder.textView25 = (TextView) convertView
						.findViewById(R.id.vitamin_c_btn); // 维生素C
				holder.textView26 = (TextView) convertView
						.findViewById(R.id.niacin_btn);
				holder.textView27 = (TextView) convertView
						.findViewById(R.id.vitamin_e_btn);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView
						.getTag();
			}
			// Units are added at display time, not stored: a calorie value "52" shows as "52kCal"
			// and a protein value "1.5" as "1.5g"; vitamin A uses μg, the rest g or mg.
			holder.textView1.setText(calorie + "kCal");
			holder.textView2.setText(protein + "g");
			holder.textView3.setText(fat + "g");
			holder.textView4.setText(calcium + "mg");
			holder.textView5.setText(iron + "mg");
			holder.textView6.setText(carbohydrates + "g"); // 碳水化合物
			holder.textView7.setText(vitaminA + "μg");
			holder.textView8.setText(vitaminB1 + "mg");
			holder.textView9.setText(vitaminB2 + "mg");
			holder.textView10.setText(vitaminC + "mg"); // 维生素C
			holder.textView11.setText(niacin + "mg");
			holder.textView12.setText(vitaminE + "mg");
			// Sizes are set again on every bind, recycled views included, with 24 as the base
			// passed to scaleForScreen.
			holder.textView1.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 24));
			holder.textView2.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 24));
			holder.textView3.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView4.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView5.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView6.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView7.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView8.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView9.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView10.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView11.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView12.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView16.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView17.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView18.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView19.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView20.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView21.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView22.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView23.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView24.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView25.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView26.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			holder.textView27.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));

			return convertView;
		}
	}

	/**
	 * 食物适配器，NutrientAdapter加载在之内
	 * 
	 */
	class FoodAdapter extends BaseAdapter {
		/**
		 * Row count comes from foodList; each row shows the food name, its caneat text and a
		 * nested single-row ListView of nutrients.
		 */
		private LayoutInflater inflater = LayoutInflater
				.from(FoodLibrary.this);
		private LayoutViewHolder holder;

		@Override
		public int getCount() {
			// Reads the shared foodList directly, so after the list changes the adapter must be
			// notified before the next layout, or the ListView's count and its rows can disagree.
			return foodList.size();
		}

		/**
		 * Every row reports a null item and id 0, so rows can't be told apart by id;
		 * FoodItemClickListener receives the row's map instead.
		 */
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
			if (convertView == null) {
				holder = new LayoutViewHolder();
				convertView = inflater.inflate(
						R.layout.foodlibraryfoodadapt, null);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.food_name);// 食物名称
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.danwei);// 食物单位
				holder.listView = (ListView) convertView
						.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (LayoutViewHolder) convertView
						.getTag();
			}
			Map<String, Object> food = new HashMap<String, Object>();
			// The map is taken by reference from foodList, and the same object goes to
			// FoodItemClickListener below.
			food = foodList.get(position);
			// Each value is cast to String: a non-String value throws ClassCastException, and a
			// missing key yields null.
			String name = (String) food.get("name");
			String caneat = (String)food.get("caneat");// 食物单位
			String calorie = (String) food.get("calorie"); // 热量
			String protein = (String) food.get("protein"); // 蛋白质
			String fat = (String) food.get("fat"); // 脂肪
			String carbohydrates = (String) food.get("carbohydrates"); // 碳水化合物
			String vitaminA = (String) food.get("vitamin_a"); // 维生素A
			String vitaminB1 = (String) food.get("vitamin_b1"); // 维生素B1
			String vitaminB2 = (String) food.get("vitamin_b2"); // 维生素B2
			String niacin = (String) food.get("niacin"); // 菸酸
			String vitaminE = (String) food.get("vitamin_e"); // 维生素E
			String calcium = (String) food.get("calcium"); // 钙
			String iron = (String) food.get("iron"); // 铁
			String vitaminC = (String) food.get("vitamin_c");// 维生素C
			holder.textView1.setText(name);
			holder.textView2.setText(caneat);
			holder.textView1.getPaint().setFakeBoldText(true);
			holder.textView1.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 24));
			holder.textView2.setTextSize(AppUtils.scaleForScreen( FoodLibrary.this, 24));
			// A new NutrientAdapter is built on every bind, so a recycled row's nested list always
			// shows the current food's values.
			NutrientAdapter nutrientAdapter = new NutrientAdapter(calorie,protein, fat, 
					carbohydrates, vitaminA, vitaminB1, vitaminB2, niacin, vitaminE, calcium, iron,
					vitaminC);
			holder.listView.setAdapter(nutrientAdapter);
			// Replaced on every bind like the nested adapter, so the listener carries this row's
			// own map.
			convertView.setOnClickListener(new FoodItemClickListener(FoodLibrary.this, food));
			return convertView;
		}
	}

	/**
	 * 标题适配器
	 * 
	 */
	class TitleAdapter extends BaseAdapter implements OnClickListener {
		/**
		 * Header row of twelve nutrient buttons, each paired with an arrow view; the adapter is
		 * also the listener for those buttons.
		 */
		private LayoutInflater inflater = LayoutInflater
				.from(FoodLibrary.this);
		private LayoutViewHolder holder;

		@Override
		public int getCount() {
			// One header row only.
			return 1;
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
			// convertView is ignored and a new row is inflated on every call, so each draw starts
			// from the layout's default colors and highlights only the match below; the activity's
			// button and arrow fields are repointed to this new row.
			convertView = inflater.inflate(R.layout.foodlibrarytitleadapt,
					null);
			caloriesBtn = (TextView) convertView
					.findViewById(R.id.calories_btn);
			proteinBtn = (TextView) convertView
					.findViewById(R.id.protein_btn);
			fatBtn = (TextView) convertView.findViewById(R.id.fat_btn);
			calciumBtn = (TextView) convertView
					.findViewById(R.id.calcium_btn);
			ironBtn = (TextView) convertView.findViewById(R.id.iron_btn);
			carbohydratesBtn = (TextView) convertView
					.findViewById(R.id.carbohydrates_btn); // 碳水化合物
			vitaminABtn = (TextView) convertView
					.findViewById(R.id.vitamin_a_btn);
			vitaminB1Btn = (TextView) convertView
					.findViewById(R.id.vitamin_b_btn);
			vitaminB2Btn = (TextView) convertView
					.findViewById(R.id.vitamin_b2_btn);
			vitaminCBtn = (TextView) convertView
					.findViewById(R.id.vitamin_c_btn); // 维生素C
			niacinBtn = (TextView) convertView.findViewById(R.id.niacin_btn);
			vitaminEBtn = (TextView) convertView
					.findViewById(R.id.vitamin_e_btn);

			caloriesArrow = (TextView) convertView
					.findViewById(R.id.calories_arrow);
			proteinArrow = (TextView) convertView
					.findViewById(R.id.protein_arrow);
			fatArrow = (TextView) convertView.findViewById(R.id.fat_arrow);
			calciumArrow = (TextView) convertView
					.findViewById(R.id.calcium_arrow);
			ironArrow = (TextView) convertView.findViewById(R.id.iron_arrow);
			carbohydratesArrow = (TextView) convertView
					.findViewById(R.id.carbohydrates_arrow);
			vitaminAArrow = (TextView) convertView
					.findViewById(R.id.vitamin_a_arrow);
			vitaminB1Arrow = (TextView) convertView
					.findViewById(R.id.vitamin_b_arrow);
			vitaminB2Arrow = (TextView) convertView
					.findViewById(R.id.vitamin_b2_arrow);
			vitaminCArrow = (TextView) convertView
					.findViewById(R.id.vitamin_c_arrow);
			niacinArrow = (TextView) convertView.findViewById(R.id.niacin_arrow);
			vitaminEArrow = (TextView) convertView
					.findViewById(R.id.vitamin_e_arrow);
			caloriesBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			proteinBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			fatBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			calciumBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			ironBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			carbohydratesBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			vitaminABtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			vitaminB1Btn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			vitaminB2Btn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			vitaminCBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			niacinBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			vitaminEBtn.setTextSize(AppUtils.scaleForScreen(FoodLibrary.this, 26));
			caloriesBtn.getPaint().setFakeBoldText(true);
			proteinBtn.getPaint().setFakeBoldText(true);
			fatBtn.getPaint().setFakeBoldText(true);
			calciumBtn.getPaint().setFakeBoldText(true);
			ironBtn.getPaint().setFakeBoldText(true);
			carbohydratesBtn.getPaint().setFakeBoldText(true);
			vitaminABtn.getPaint().setFakeBoldText(true);
			vitaminB1Btn.getPaint().setFakeBoldText(true);
			vitaminB2Btn.getPaint().setFakeBoldText(true);
			vitaminCBtn.getPaint().setFakeBoldText(true);
			niacinBtn.getPaint().setFakeBoldText(true);
			vitaminEBtn.getPaint().setFakeBoldText(true);

			// All twelve buttons share this adapter as listener; onClick tells them apart by view
			// id.
			caloriesBtn.setOnClickListener(this);
			proteinBtn.setOnClickListener(this);
			fatBtn.setOnClickListener(this);
			calciumBtn.setOnClickListener(this);
			ironBtn.setOnClickListener(this);
			carbohydratesBtn.setOnClickListener(this);
			vitaminABtn.setOnClickListener(this);
			vitaminB1Btn.setOnClickListener(this);
			vitaminB2Btn.setOnClickListener(this);
			vitaminCBtn.setOnClickListener(this);
			niacinBtn.setOnClickListener(this);
			vitaminEBtn.setOnClickListener(this);

			// A button is highlighted when either the current nutrient name or the index tapped on
			// this screen matches; both name the same nutrient, and the else-if chain stops at the
			// first match.
			if (nutrientElement.equals("卡路里")|| selectedNutrientIndex == 1) {
				// One nutrient at most is highlighted per draw, using the weifen color and the
				// bluetriangle arrow. Each test calls equals on nutrientElement until one matches,
				// so a null name fails at the first test.
				caloriesBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				caloriesArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("蛋白质")|| selectedNutrientIndex == 2) {
				proteinBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				proteinArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("脂肪")|| selectedNutrientIndex == 3) {
				// Example: after a tap on fat, nutrientElement is 脂肪 and the index is 3, so the
				// calorie and protein tests both fail and this branch highlights fat. Launched
				// with 钙 and no tap, the index is 0 and the calcium branch matches by name.
				fatBtn.setTextColor(getResources().getColor(R.color.weifen));
				fatArrow.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("钙")|| selectedNutrientIndex == 4) {
				calciumBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				calciumArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("铁")|| selectedNutrientIndex == 5) {
				ironBtn.setTextColor(getResources().getColor(R.color.weifen));
				ironArrow.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("碳水化合物")|| selectedNutrientIndex == 6) {
				carbohydratesBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				carbohydratesArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("维生素A")|| selectedNutrientIndex == 7) {
				vitaminABtn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminAArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("维生素B1")|| selectedNutrientIndex == 8) {
				vitaminB1Btn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminB1Arrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("维生素B2")|| selectedNutrientIndex == 9) {
				vitaminB2Btn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminB2Arrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("维生素C")|| selectedNutrientIndex == 10) {
				vitaminCBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminCArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("烟酸")|| selectedNutrientIndex == 11) {
				niacinBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				niacinArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			} else if (nutrientElement.equals("维生素E")|| selectedNutrientIndex == 12) {
				// A name matching none of the twelve with index 0 leaves the chain without
				// highlighting any button.
				vitaminEBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminEArrow
						.setBackgroundResource(R.drawable.bluetriangle);
			}

			return convertView;
		}

		/**
		 * Each case stores the name and index together, so getView's name test and index test
		 * agree, then colors the tapped button at once. Earlier highlights stay until a fresh
		 * getView inflates a new row.
		 */
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.calories_btn:
				// Each name set here must equal the one tested in getView exactly, such as 烟酸 for
				// niacin, or the highlight is lost on the next draw.
				nutrientElement = "卡路里";
				selectedNutrientIndex = 1;
				caloriesBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				caloriesArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.protein_btn:
				nutrientElement = "蛋白质";
				selectedNutrientIndex = 2;
				proteinBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				proteinArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.fat_btn:
				nutrientElement = "脂肪";
				selectedNutrientIndex = 3;
				fatBtn.setTextColor(getResources().getColor(R.color.weifen));
				fatArrow.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.calcium_btn:
				nutrientElement = "钙";
				selectedNutrientIndex = 4;
				calciumBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				calciumArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.iron_btn:
				nutrientElement = "铁";
				selectedNutrientIndex = 5;
				ironBtn.setTextColor(getResources().getColor(R.color.weifen));
				ironArrow.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.carbohydrates_btn:
				nutrientElement = "碳水化合物";
				selectedNutrientIndex = 6;
				carbohydratesBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				carbohydratesArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.vitamin_a_btn:
				nutrientElement = "维生素A";
				selectedNutrientIndex = 7;
				vitaminABtn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminAArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.vitamin_b_btn:
				nutrientElement = "维生素B1";
				selectedNutrientIndex = 8;
				vitaminB1Btn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminB1Arrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.vitamin_b2_btn:
				nutrientElement = "维生素B2";
				selectedNutrientIndex = 9;
				vitaminB2Btn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminB2Arrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.vitamin_c_btn:
				nutrientElement = "维生素C";
				selectedNutrientIndex = 10;
				vitaminCBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminCArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.niacin_btn:
				nutrientElement = "烟酸";
				selectedNutrientIndex = 11;
				niacinBtn
						.setTextColor(getResources().getColor(R.color.weifen));
				niacinArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			case R.id.vitamin_e_btn:
				nutrientElement = "维生素E";
				selectedNutrientIndex = 12;
				vitaminEBtn.setTextColor(getResources().getColor(
						R.color.weifen));
				vitaminEArrow
						.setBackgroundResource(R.drawable.bluetriangle);
				break;
			default:
				break;
			}
			// Runs after every tap, repeated taps on one button included, starting a new
			// NutrientLoadThread each time.
			refreshFoods();
		}
	}
}

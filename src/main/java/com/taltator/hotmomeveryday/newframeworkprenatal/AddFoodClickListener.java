/*
 * Handles a tap on a food row's add button: it turns the typed amount into whole grams, records
 * the food with its running amount in the activity's name list, adds the food's nutrients for that
 * amount to the day's totals kept in foodPrefs, and saves names, formatted totals and a tip
 * summary before calling the activity's onBackPressed. All state it changes lives on the Todayeat
 * activity reached through the adapter row. The food itself comes from the static
 * Todayeat.foodList at the row's position, so that list must still hold the entries the row was
 * built from. Totals are read from and written back to preferences on every tap, so they build up
 * across taps.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;
import android.widget.EditText;

import com.taltator.hotmomeveryday.util.LogUtils;

/**
 * 增加食物点击事件
 * 
 * 
 */
class AddFoodClickListener implements View.OnClickListener {

	/**
	 * Adapter row whose todayeat field is the activity holding every list, total and editor used
	 * here; its food and nutrient string fields are overwritten on each click.
	 */
	final Todayeat.FoodAdapter row;

	/**
	 * Amount field of the same row; its text is read as grams and then rewritten with the rounded
	 * value.
	 */
	private final EditText quantityInput;

	/**
	 * Index into Todayeat.foodList of the food this row shows.
	 */
	private final int position;

	AddFoodClickListener(Todayeat.FoodAdapter row, EditText quantityInput, int position) {
		this.row = row;
		this.quantityInput = quantityInput;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// foodCodes is rebuilt from scratch further down with the fresh totals, so it is emptied
		// first.
		row.todayeat.foodCodes.clear();
		// Counts add taps; it rises even when the food is merged into an entry already in the
		// list.
		row.todayeat.foodNum++;
		String quantity = quantityInput.getText().toString();
		// An amount without a digit (empty, or a lone decimal point) counts as 0 and a decimal one is
		// rounded to whole grams, so the integer parsing below always holds and the tip text shows
		// the amount that was counted.
		quantity = String.valueOf(Math.round(quantity.matches(".*\\d.*") ? Float.parseFloat(quantity) : 0));
		quantityInput.setText(quantity);
		row.food = Todayeat.foodList.get(position);

		// 食物名
		String foodNamez = (String) row.food.get("name");

		// Each foodNames entry is a food name with its total grams appended, such as a name
		// followed by 150; an empty list just takes the new entry.
		if (row.todayeat.foodNames.size() != 0) {
			LogUtils.logInfo("111");
			for (int i = 0; i < row.todayeat.foodNames.size(); ++i) {
				// Stripping every digit gives back the stored name; stripping every non-digit, two
				// lines down, gives back its amount.
				String food_name = row.todayeat.foodNames.get(i).replaceAll("\\d+", "");

				// Same food: the amounts are added in place, so an entry ending in 150 plus a new
				// 50 g becomes the name followed by 200 and the food stays listed once.
				if (food_name.equals(foodNamez)) {

					String a = row.todayeat.foodNames.get(i).replaceAll("\\D", "");
					int ai = Integer.parseInt(a);
					// The amount is whole grams by now (rounded above).
					int bi = Integer.parseInt(quantity);
					int sum = ai + bi;
					String sumz = sum + "";
					row.todayeat.foodNames.set(i, foodNamez + sumz);
					LogUtils.logInfo(row.todayeat.foodNames.get(i));
					break;
				} else {
					// Only the last entry with no match appends the new food, so it is added only
					// after every entry has been compared.
					if (i == row.todayeat.foodNames.size() - 1) {
						row.todayeat.foodNames.add(foodNamez + quantity);
						break;
					}
				}

			}
		} else {
			row.todayeat.foodNames.add(foodNamez + quantity);
		}

		// Nutrient values come from the food map as strings and are treated as amounts per 100 g
		// by the /100 below; each must parse as a float or the sums throw.
		row.canEat = (String) row.food.get("caneat");
		row.calorie = (String) row.food.get("calorie");
		row.protein = (String) row.food.get("protein");
		row.fat = (String) row.food.get("fat");
		row.carbohydrates = (String) row.food.get("carbohydrates");
		row.vitaminA = (String) row.food.get("vitamin_a");
		row.vitaminB1 = (String) row.food.get("vitamin_b1");
		row.vitaminB2 = (String) row.food.get("vitamin_b2");
		row.niacin = (String) row.food.get("niacin");
		row.vitaminE = (String) row.food.get("vitamin_e");
		row.calcium = (String) row.food.get("calcium");
		row.iron = (String) row.food.get("iron");
		row.vitaminC = (String) row.food.get("vitamin_c");

		// Totals are loaded from foodPrefs, 0 when a key is absent, so this tap adds to what
		// earlier taps saved rather than to the fields' current values.
		row.todayeat.totalCalories = row.todayeat.foodPrefs.getFloat("calories", 0);
		row.todayeat.totalProteins = row.todayeat.foodPrefs.getFloat("proteins", 0);
		row.todayeat.totalFats = row.todayeat.foodPrefs.getFloat("fats", 0);
		row.todayeat.totalCarbohydrates = row.todayeat.foodPrefs.getFloat("carbohydratess", 0);

		row.todayeat.totalVitaminA = row.todayeat.foodPrefs.getFloat("vitamin_as", 0);
		row.todayeat.totalVitaminB1 = row.todayeat.foodPrefs.getFloat("vitamin_b1s", 0);
		row.todayeat.totalVitaminB2 = row.todayeat.foodPrefs.getFloat("vitamin_b2s", 0);
		row.todayeat.totalNiacin = row.todayeat.foodPrefs.getFloat("niacins", 0);
		row.todayeat.totalVitaminE = row.todayeat.foodPrefs.getFloat("vitamin_es", 0);

		row.todayeat.totalCalcium = row.todayeat.foodPrefs.getFloat("calciums", 0);
		row.todayeat.totalIron = row.todayeat.foodPrefs.getFloat("irons", 0);
		row.todayeat.totalVitaminC = row.todayeat.foodPrefs.getFloat("vitamin_cs", 0);

		// Amount times the per-100 g value over 100: 150 g of a food whose calorie is 52 adds 150
		// × 52 / 100 = 78.0.
		row.todayeat.totalCalories += Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100;
		row.todayeat.totalProteins += Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100;
		row.todayeat.totalFats += Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100;
		row.todayeat.totalCarbohydrates += Integer.parseInt(quantity) * Float.parseFloat(row.carbohydrates) / 100;

		row.todayeat.totalVitaminA += Integer.parseInt(quantity) * Float.parseFloat(row.vitaminA) / 100;
		row.todayeat.totalVitaminB1 += Integer.parseInt(quantity) * Float.parseFloat(row.vitaminB1) / 100;
		row.todayeat.totalVitaminB2 += Integer.parseInt(quantity) * Float.parseFloat(row.vitaminB2) / 100;
		row.todayeat.totalNiacin += Integer.parseInt(quantity) * Float.parseFloat(row.niacin) / 100;
		row.todayeat.totalVitaminE += Integer.parseInt(quantity) * Float.parseFloat(row.vitaminE) / 100;
		row.todayeat.totalCalcium += Integer.parseInt(quantity) * Float.parseFloat(row.calcium) / 100;
		row.todayeat.totalIron += Integer.parseInt(quantity) * Float.parseFloat(row.iron) / 100;
		row.todayeat.totalVitaminC += Integer.parseInt(quantity) * Float.parseFloat(row.vitaminC) / 100;

		// Committed at once so the next tap's reads of foodPrefs see these totals.
		row.todayeat.prefsEditor.putFloat("calories", row.todayeat.totalCalories);
		row.todayeat.prefsEditor.putFloat("proteins", row.todayeat.totalProteins);
		row.todayeat.prefsEditor.putFloat("fats", row.todayeat.totalFats);
		row.todayeat.prefsEditor.putFloat("carbohydratess", row.todayeat.totalCarbohydrates);
		row.todayeat.prefsEditor.putFloat("vitamin_as", row.todayeat.totalVitaminA);
		row.todayeat.prefsEditor.putFloat("vitamin_b1s", row.todayeat.totalVitaminB1);
		row.todayeat.prefsEditor.putFloat("vitamin_b2s", row.todayeat.totalVitaminB2);
		row.todayeat.prefsEditor.putFloat("niacins", row.todayeat.totalNiacin);
		row.todayeat.prefsEditor.putFloat("vitamin_es", row.todayeat.totalVitaminE);
		row.todayeat.prefsEditor.putFloat("calciums", row.todayeat.totalCalcium);
		row.todayeat.prefsEditor.putFloat("irons", row.todayeat.totalIron);
		row.todayeat.prefsEditor.putFloat("vitamin_cs", row.todayeat.totalVitaminC);
		row.todayeat.prefsEditor.commit();

		// The order here fixes what each foodnum index holds: 0 calories, 1 protein, 2 fat, 3
		// calcium, 4 iron, 5 carbohydrates, then vitamins A, B1, B2, C, niacin and vitamin E, each
		// with two decimals.
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalCalories));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalProteins));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalFats));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalCalcium));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalIron));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalCarbohydrates));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalVitaminA));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalVitaminB1));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalVitaminB2));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalVitaminC));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalNiacin));
		row.todayeat.foodCodes.add(String.format("%.2f", row.todayeat.totalVitaminE));

		// Stored under "bool" below to mark that a food list has been saved.
		row.todayeat.hasFlag = true;

		for (String str : row.todayeat.foodNames) {
			LogUtils.logError(str);
		}
		for (String str : row.todayeat.foodCodes) {
			LogUtils.logError(str);
		}

		// The two sizes tell a reader how many food{i} and foodnum{i} keys to read back.
		row.todayeat.prefsEditor.putInt("foodsize", row.todayeat.foodNames.size());
		row.todayeat.prefsEditor.putInt("foodnumsize", row.todayeat.foodCodes.size());
		for (int i = 0; i < row.todayeat.foodNames.size(); ++i) {
			row.todayeat.prefsEditor.remove("food" + i);
			row.todayeat.prefsEditor.putString("food" + i, row.todayeat.foodNames.get(i));
		}
		for (int i = 0; i < row.todayeat.foodCodes.size(); ++i) {
			row.todayeat.prefsEditor.remove("foodnum" + i);
			row.todayeat.prefsEditor.putString("foodnum" + i, row.todayeat.foodCodes.get(i));
		}
		row.todayeat.prefsEditor.putBoolean("bool", row.todayeat.hasFlag);
		row.todayeat.prefsEditor.commit();

		// Tip text for this addition alone: amount, "g", the name, then its calories, protein and
		// fat with two decimals; with 150 g and calorie 52, protein 0.2 and fat 0.1 it reads 150g,
		// the name, 78.00大卡,含蛋白质0.30g,脂肪0.15g.
		row.todayeat.tipPrefsEditor.putString("tips", quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g");

		// Each nutrient of this addition is stored under the tip text plus a suffix such as
		// "calories", so the figures can be found from the tip string; a later addition with
		// identical text overwrites them.
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "calories", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "proteins", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "fats", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "calciums", Integer.parseInt(quantity) * Float.parseFloat(row.calcium) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "irons", Integer.parseInt(quantity) * Float.parseFloat(row.iron) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "carbohydratess", Integer.parseInt(quantity) * Float.parseFloat(row.carbohydrates) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "vitamin_as", Integer.parseInt(quantity) * Float.parseFloat(row.vitaminA) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "vitamin_es", Integer.parseInt(quantity) * Float.parseFloat(row.vitaminE) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "vitamin_b1s", Integer.parseInt(quantity) * Float.parseFloat(row.vitaminB1) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "vitamin_b2s", Integer.parseInt(quantity) * Float.parseFloat(row.vitaminB2) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "vitamin_cs", Integer.parseInt(quantity) * Float.parseFloat(row.vitaminC) / 100);
		row.todayeat.tipPrefsEditor.putFloat(quantityInput.getText().toString()
				+ "g"
				+ foodNamez
				+ String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.calorie) / 100) + "大卡,"
				+ "含蛋白质" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.protein) / 100)
				+ "g,脂肪" + String.format("%.2f", Integer.parseInt(quantity) * Float.parseFloat(row.fat) / 100) + "g"
				+ "niacins", Integer.parseInt(quantity) * Float.parseFloat(row.niacin) / 100);

		// All tip keys are written in one commit, after the totals and lists were committed.
		row.todayeat.tipPrefsEditor.commit();

		// Called last, after every commit, so the saved state is in place before the activity's
		// back handling runs.
		row.todayeat.onBackPressed();
	}
}

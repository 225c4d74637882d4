/*
 * Worker that fetches today's food records for the stored user from "getTodayFoodList" and totals
 * twelve nutrients for Myfoodnutrition. The user id comes from the "uerid" preferences, with 0
 * when absent, and the day is formatted as year, month and day with Chinese date markers in the
 * default locale. When it finishes, the handler attaches the grid adapter and then posts 4 to
 * write the verdict.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Sums today's nutrient amounts from the server into nutrientValues (zeros when there are no
 * records). Message 2 is sent even when the request fails, leaving the list empty.
 */
class TodayNutritionThread extends Thread {
	final Myfoodnutrition activity;

	TodayNutritionThread(Myfoodnutrition myfoodnutrition) {
		super();
		activity = myfoodnutrition;
	}

	public void run() {
		// Cleared first so a second run starts from an empty list rather than appending to the
		// previous totals.
		activity.nutrientValues.clear();

		// Prepared so Toast.makeText can run on this worker thread.
		Looper.prepare();
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"uerid", 0);
		Long userId = Long.valueOf(sharedPreferences.getLong("ID", 0L));
		SimpleDateFormat dformat = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date(System.currentTimeMillis());
		String time = dformat.format(date);

		String body = "{'userid':'" + userId + "','time':'" + time + "'}";
		String str = ApiClient.postToPath("food", "getTodayFoodList",
				null, body);
		float calories = 0;
		float proteins = 0;
		float fats = 0;
		float carbohydratess = 0;
		float vitamin_as = 0;
		float vitamin_b1s = 0;
		float vitamin_b2s = 0;
		float niacins = 0;
		float vitamin_es = 0;
		float calciums = 0;
		float irons = 0;
		float vitamin_cs = 0;

		if (str == null) {
			Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
		} else if(str.compareTo("0") != 0){
			ArrayList<HashMap<Object, Object>> listNums = ApiClient.parseListNums(str);
			int listSize = listNums.size();
			// Entries are joined with "#" and split again, so each piece is one entry's string.
			// Example: "100-5-3-..." and "50-2-1-..." join to "100-5-3-...#50-2-1-...#". Split
			// drops the trailing empty piece, leaving two.
			String listNumString = "";
			for (int i = 0; i < listSize; i++) {
				String string = (String) (listNums.get(i).get("listnums"));
				listNumString = listNumString + string + "#";
			}

			// each entry holds twelve "-"-separated nutrient amounts; sum them per nutrient
			String[] split = listNumString.split("#");
			for (int j = 0; j < split.length; j++) {
				String[] split2 = split[j].split("-");
				// Example: the two pieces above give calories 150, proteins 7 and fats 4, and each
				// later index sums the same way.
				calories = calories + Float.parseFloat(split2[0]);
				proteins = proteins + Float.parseFloat(split2[1]);
				fats = fats + Float.parseFloat(split2[2]);
				carbohydratess = carbohydratess + Float.parseFloat(split2[3]);
				vitamin_as = vitamin_as + Float.parseFloat(split2[4]);
				vitamin_b1s = vitamin_b1s + Float.parseFloat(split2[5]);
				vitamin_b2s = vitamin_b2s + Float.parseFloat(split2[6]);
				niacins = niacins + Float.parseFloat(split2[7]);
				vitamin_es = vitamin_es + Float.parseFloat(split2[8]);
				calciums = calciums + Float.parseFloat(split2[9]);
				irons = irons + Float.parseFloat(split2[10]);
				vitamin_cs = vitamin_cs + Float.parseFloat(split2[11]);
			}
			// Each total is added as float text such as "150.0", in the fixed order calories,
			// proteins, fats, carbohydrates, vitamin A, B1, B2, niacin, vitamin E, calcium, iron
			// and vitamin C; readers rely on these positions.
			activity.nutrientValues.add(calories + "");
			activity.nutrientValues.add(proteins + "");
			activity.nutrientValues.add(fats + "");
			activity.nutrientValues.add(carbohydratess + "");
			activity.nutrientValues.add(vitamin_as + "");
			activity.nutrientValues.add(vitamin_b1s + "");
			activity.nutrientValues.add(vitamin_b2s + "");
			activity.nutrientValues.add(niacins + "");
			activity.nutrientValues.add(vitamin_es + "");
			activity.nutrientValues.add(calciums + "");
			activity.nutrientValues.add(irons + "");
			activity.nutrientValues.add(vitamin_cs + "");
		}

		// "0" means no records today: twelve zero totals, so the rows show what is lacking.
		if ("0".equals(str)) {
			// Same twelve positions as the summed path, so readers see a full list either way.
			for (int i = 0; i < 12; i++) {
				activity.nutrientValues.add("0.0");
			}
		}
		Message message = new Message();
		message.what = 2;
		activity.handler.sendMessage(message);
		Looper.loop();

		super.run();
	}
}

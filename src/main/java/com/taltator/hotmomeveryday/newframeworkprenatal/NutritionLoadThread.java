/*
 * Background worker that fetches the current user's food list for activity.mealTime and totals
 * twelve nutrients into activity.values. It brackets the request with handler messages: 1 before
 * it to show loading, and 2 after it on every outcome, so the screen always leaves the loading
 * state. A null response shows a failure toast, and "0" leaves values empty. Any other response is
 * parsed, summed and appended.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class NutritionLoadThread extends Thread {
    final MyfoodnutritionToday activity;

    NutritionLoadThread(MyfoodnutritionToday today) {
        activity = today;
    }

    @Override
    public void run() {
        // Clearing first means a failed or "0" response leaves no totals, which NutritionHandler
        // treats as no verdict.
        activity.values.clear();
        Message nmsg = new Message();
        nmsg.what = 1;
        activity.handler.sendMessage(nmsg);
        // A Looper is prepared so this worker thread can create the Toast. Looper.loop() below
        // keeps the thread running until the toast is over.
        Looper.prepare();
        SharedPreferences aSharedPreferences = activity.getSharedPreferences("uerid",
            0);
        // A missing ID reads as 0, and that is still sent as the user id.
        Long userId = Long.valueOf(aSharedPreferences.getLong("ID", 0L));
        // Single-quoted pseudo-JSON; with userId 42 it reads {'userid':'42','time':'…'}, with
        // mealTime in the second slot.
        String aParams = "{'userid':'" + userId + "','time':'" + activity.mealTime + "'}";
        String aPath = "getTodayFoodList";
        String resultString = ApiClient.postToPath("food", aPath, null, aParams);
        if(resultString == null) {
            Toast.makeText(activity, R.string.fail, Toast.LENGTH_SHORT).show();
        } else if(resultString.compareTo("0") != 0) {
            ArrayList<HashMap<Object, Object>> list = ApiClient.parseListNums(resultString);
            int size = list.size();
            String listNums = "";
            // Each entry's "listnums" string is joined with '#' separators; the last trailing '#'
            // does no harm because String.split drops trailing empty strings.
            for(int i = 0; i < size; i++) {
                String aNewItem = (String)((HashMap<?, ?>)list.get(i)).get("listnums");
                listNums = (new StringBuilder(String.valueOf(listNums))).append(aNewItem).append("#").toString();
            }

            float caloryPerFood = 0.0F;
            float waterPerFood = 0.0F;
            float proteinPerFood = 0.0F;
            float fatPerFood = 0.0F;
            float purifiedCarbsPerFood = 0.0F;
            float fiberPerFood = 0.0F;
            float saltPerFood = 0.0F;
            float vitaminAPerFood = 0.0F;
            float carotenePerFood = 0.0F;
            float thiaminePerFood = 0.0F;
            float riboflavinPerFood = 0.0F;
            float vitaminCPerFood = 0.0F;
            String items[] = listNums.split("#");
            for(int i = 0; i < items.length; i++) {
                // Each item must hold at least twelve dash-separated decimal numbers in a fixed
                // order (calories, water, protein, fat, carbs, fiber, salt, vitamin A, carotene,
                // thiamine, riboflavin, vitamin C). Fewer throws ArrayIndexOutOfBoundsException,
                // and extra fields are ignored. Items "10-1-2-..." and "5-0-1-..." give calories
                // 15 and protein 3.
                String foodNutritionArray[] = items[i].split("-");
                caloryPerFood += Float.parseFloat(foodNutritionArray[0]);
                waterPerFood += Float.parseFloat(foodNutritionArray[1]);
                proteinPerFood += Float.parseFloat(foodNutritionArray[2]);
                fatPerFood += Float.parseFloat(foodNutritionArray[3]);
                purifiedCarbsPerFood += Float.parseFloat(foodNutritionArray[4]);
                fiberPerFood += Float.parseFloat(foodNutritionArray[5]);
                saltPerFood += Float.parseFloat(foodNutritionArray[6]);
                vitaminAPerFood += Float.parseFloat(foodNutritionArray[7]);
                carotenePerFood += Float.parseFloat(foodNutritionArray[8]);
                thiaminePerFood += Float.parseFloat(foodNutritionArray[9]);
                riboflavinPerFood += Float.parseFloat(foodNutritionArray[10]);
                vitaminCPerFood += Float.parseFloat(foodNutritionArray[11]);
            }

            // The twelve totals are appended in the same order as the fields, so readers of values
            // index them by position; String.valueOf on a float gives text such as "15.0".
            activity.values.add((new StringBuilder(String.valueOf(caloryPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(waterPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(proteinPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(fatPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(purifiedCarbsPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(fiberPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(saltPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(vitaminAPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(carotenePerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(thiaminePerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(riboflavinPerFood))).toString());
            activity.values.add((new StringBuilder(String.valueOf(vitaminCPerFood))).toString());
        }
        Message dismissdialogmsg = new Message();
        dismissdialogmsg.what = 2;
        // Sent on all three outcomes, so NutritionHandler binds the grid and, through message 4,
        // hides the loading indicator.
        activity.handler.sendMessage(dismissdialogmsg);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }
}

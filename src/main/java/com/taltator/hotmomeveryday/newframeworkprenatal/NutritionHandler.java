/*
 * Turns NutritionLoadThread's messages into screen updates for MyfoodnutritionToday. Message 1
 * shows the loading indicator. Message 2 binds the nutrient grid and then posts message 4. Message
 * 4 hides the indicator and picks a verdict text and face from the three warning strings. The
 * values and warnings are activity fields set elsewhere, and they must be ready before message 4
 * is handled.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.AppUtils;

class NutritionHandler extends Handler {
    final MyfoodnutritionToday activity;

    NutritionHandler(MyfoodnutritionToday today) {
        activity = today;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 4: // '\004'
        	activity.saidHelper.hideLoading();
            // A day with no recorded values has no cells and no warnings: it gets no verdict.
            if(activity.values.isEmpty()) break;
            // For non-null warnings the eight branches cover every empty/non-empty combination of
            // the three, so exactly one runs. An empty proteinWarning pairs with the "protein met"
            // texts, while an empty calorieWarning or fatWarning pairs with the "exceeded" texts.
            // For example, protein empty, calories empty and fat set gives the calories-exceeded
            // message with the control face.
            if(activity.proteinWarning.equals("") && !activity.calorieWarning.equals("") && !activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食低脂低热量，而且蛋白质达标了");
            	activity.conclusionTextTwo.setText("太棒啦!");
            	activity.faceView.setBackgroundResource(R.drawable.laugh_face);
            } else
            if(activity.proteinWarning.equals("") && activity.calorieWarning.equals("") && !activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食热量超标啦");
            	activity.conclusionTextTwo.setText("要适当控制哦!");
            	activity.faceView.setBackgroundResource(R.drawable.control_face);
            } else
            if(activity.proteinWarning.equals("") && !activity.calorieWarning.equals("") && activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食脂肪超标啦");
            	activity.conclusionTextTwo.setText("要适当控制哦!");
            	activity.faceView.setBackgroundResource(R.drawable.control_face);
            } else
            if(activity.proteinWarning.equals("") && activity.calorieWarning.equals("") && activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食热量和脂肪都超标啦");
            	activity.conclusionTextTwo.setText("要适当控制哦!");
            	activity.faceView.setBackgroundResource(R.drawable.control_face);
            } else
            if(!activity.proteinWarning.equals("") && !activity.calorieWarning.equals("") && !activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食热量和脂肪都未超标，但是蛋白质摄入还未达标");
            	activity.conclusionTextTwo.setText("加油哦!");
            	activity.faceView.setBackgroundResource(R.drawable.come_on_face);
            } else
            if(!activity.proteinWarning.equals("") && activity.calorieWarning.equals("") && activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食热量和脂肪都超标了，蛋白质摄入还未达标要控制脂肪和热量，多摄入蛋白质哦");
            	activity.conclusionTextTwo.setText("加油哦!");
            	activity.faceView.setBackgroundResource(R.drawable.come_on_face);
            } else
            if(!activity.proteinWarning.equals("") && activity.calorieWarning.equals("") && !activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食热量超标啦，蛋白质摄入还未达标最好摄入低热量高蛋白的饮食哦，如鸡蛋白、鱼和豆腐");
            	activity.conclusionTextTwo.setText("加油哦!");
            	activity.faceView.setBackgroundResource(R.drawable.come_on_face);
            } else
            if(!activity.proteinWarning.equals("") && !activity.calorieWarning.equals("") && activity.fatWarning.equals("")) {
            	activity.conclusionText.setText("今天摄入的饮食脂肪超标啦，蛋白质摄入还未达标要控制脂肪的摄入，多吃点高蛋白食物，如牛奶、鸡蛋和豆腐");
            	activity.conclusionTextTwo.setText("加油哦!");
            	activity.faceView.setBackgroundResource(R.drawable.come_on_face);
            }
            // The sizes are applied after whichever branch ran, scaled from 26 and 45 to the
            // screen.
            activity.conclusionText.setTextSize(AppUtils.scaleForScreen(activity, 26));
            activity.conclusionTextTwo.setTextSize(AppUtils.scaleForScreen(activity, 45));
            break;

        case 2: // '\002'
            // The grid is bound first so the verdict from message 4 appears beside populated
            // cells; case 4 is also where the loading indicator is hidden.
            activity.gridView.setAdapter(activity.adapter);
            Message msg1 = new Message();
            msg1.what = 4;
            activity.handler.sendMessage(msg1);
            break;

        case 1: // '\001'
        	activity.saidHelper.showLoading();
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Handler for Myfoodnutrition that drives the nutrition screen from worker-thread messages. 1
 * shows loading, 3 starts the save thread, 2 attaches the grid adapter and then posts 4, and 4
 * hides loading and writes a verdict with a face image. The verdict depends on three strings on
 * the activity, lackingProtein, lackingNutrients and lackingFat. An empty lackingProtein means
 * protein was met, while an empty lackingNutrients or lackingFat means calories or fat went over.
 * The eight branches cover every empty or non-empty combination of the three, so exactly one runs.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.AppUtils;

class NutritionHandler extends Handler {
	final Myfoodnutrition activity;

	NutritionHandler(Myfoodnutrition myfoodnutrition) {
		super();
		activity = myfoodnutrition;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.nutritionService.showLoading();
			break;
		case 2:
			activity.gridView.setAdapter(activity.adapter);
			Message message = new Message();
			// Case 4 runs as its own message after the adapter is attached, so the verdict is
			// written only once the grid has its data.
			message.what = 4;
			activity.handler.sendMessage(message);
			break;
		case 3:
			activity.startSaveThread();
			break;
		case 4:
			activity.nutritionService.hideLoading();

			// Example: empty protein with non-empty calorie and fat strings means protein met and
			// nothing over, which gives the laughing face.
			if(activity.lackingProtein.equals("") && !activity.lackingNutrients.equals("") && !activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食低脂低热量，而且蛋白质达标了");
				activity.conclusionTextTwo.setText("太棒啦!");
				activity.faceView.setBackgroundResource(R.drawable.laugh_face);
			}
			else if(activity.lackingProtein.equals("") && activity.lackingNutrients.equals("") && !activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食热量超标啦");
				activity.conclusionTextTwo.setText("要适当控制哦!"); 
				activity.faceView.setBackgroundResource(R.drawable.control_face);
			}
			else if(activity.lackingProtein.equals("") && !activity.lackingNutrients.equals("") && activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食脂肪超标啦");
				activity.conclusionTextTwo.setText("要适当控制哦!");
				activity.faceView.setBackgroundResource(R.drawable.control_face);
			}
			else if(activity.lackingProtein.equals("") && activity.lackingNutrients.equals("") && activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食热量和脂肪都超标啦");
				activity.conclusionTextTwo.setText("要适当控制哦!"); 
				activity.faceView.setBackgroundResource(R.drawable.control_face);
			}
			else if(!activity.lackingProtein.equals("") && !activity.lackingNutrients.equals("") && !activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食热量和脂肪都未超标，但是蛋白质摄入还未达标");
				activity.conclusionTextTwo.setText("加油哦!");  
				activity.faceView.setBackgroundResource(R.drawable.come_on_face);
			}
			else if(!activity.lackingProtein.equals("") && activity.lackingNutrients.equals("") && activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食热量和脂肪都超标了，蛋白质摄入还未达标要控制脂肪和热量，多摄入蛋白质哦");
				activity.conclusionTextTwo.setText("加油哦!");  
				activity.faceView.setBackgroundResource(R.drawable.come_on_face); 
			}
			else if(!activity.lackingProtein.equals("") && activity.lackingNutrients.equals("") && !activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食热量超标啦，蛋白质摄入还未达标最好摄入低热量高蛋白的饮食哦，如鸡蛋白、鱼和豆腐");
				activity.conclusionTextTwo.setText("加油哦!"); 
				activity.faceView.setBackgroundResource(R.drawable.come_on_face); 
			}
			else if(!activity.lackingProtein.equals("") && !activity.lackingNutrients.equals("") && activity.lackingFat.equals(""))
			{
				activity.conclusionText.setText("今天摄入的饮食脂肪超标啦，蛋白质摄入还未达标要控制脂肪的摄入，多吃点高蛋白食物，如牛奶、鸡蛋和豆腐");
				activity.conclusionTextTwo.setText("加油哦!");  
				activity.faceView.setBackgroundResource(R.drawable.come_on_face);
			}
			
			// Applied after whichever branch ran; the base sizes 26 and 45 are scaled to the
			// screen.
			activity.conclusionText.setTextSize(AppUtils.scaleForScreen(activity, 26));
			activity.conclusionTextTwo.setTextSize(AppUtils.scaleForScreen(activity, 45));
			break;
		}
		super.handleMessage(msg);
	}
}

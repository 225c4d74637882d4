package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * Opens Foodcomposition for the food of one library row. Every value of the food map goes as an
 * extra under its own key, and the calorie value also goes as "energy"; keys the food map lacks
 * leave their rows empty.
 */
class FoodItemClickListener implements View.OnClickListener {
	final FoodLibrary library;
	private final Map<String, Object> food;
	FoodItemClickListener(FoodLibrary library,Map<String, Object> food){
		this.library=library;
		this.food=food;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(library, Foodcomposition.class);
		for (Map.Entry<String, Object> entry : food.entrySet()) {
			intent.putExtra(entry.getKey(), (String) entry.getValue());
		}
		intent.putExtra("energy", (String) food.get("calorie"));
		library.startActivity(intent);
	}
}

/*
 * Holds the NutritionAdapter passed at construction as a click listener; onClick has an empty
 * body, so a click changes no state.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

class AdapterSecondaryClickListener implements View.OnClickListener {
	final MyNutritionStatistics.NutritionAdapter adapter;
	AdapterSecondaryClickListener(MyNutritionStatistics.NutritionAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
       
	}

}

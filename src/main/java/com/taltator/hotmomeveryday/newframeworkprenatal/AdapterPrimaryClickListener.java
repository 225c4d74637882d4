/*
 * Click listener that keeps a MyNutritionStatistics.NutritionAdapter reference; its onClick body
 * is empty, so clicks have no effect.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

class AdapterPrimaryClickListener implements View.OnClickListener {
	final MyNutritionStatistics.NutritionAdapter adapter;
	AdapterPrimaryClickListener(MyNutritionStatistics.NutritionAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
	}

}

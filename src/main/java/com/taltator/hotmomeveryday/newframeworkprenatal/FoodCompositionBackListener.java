/*
 * Back-button listener that forwards each click to the Foodcomposition activity's onBackPressed,
 * the same method the system back key calls.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

class FoodCompositionBackListener implements View.OnClickListener {
	final  Foodcomposition foodComposition;
	FoodCompositionBackListener(Foodcomposition foodComposition){
		this.foodComposition=foodComposition;
	}
	@Override
	public void onClick(View v) {
		foodComposition.onBackPressed();
	}
}

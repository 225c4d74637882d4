package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher for FoodLibrary that calls loadNutrientFoods after every edit to the watched text,
 * so each keystroke triggers a call; the other two callbacks do nothing.
 */
class SearchTextWatcher2 implements TextWatcher {
	final FoodLibrary library;
	SearchTextWatcher2(FoodLibrary library){
		this.library=library;
	}
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {	
	}
	public void afterTextChanged(Editable s) {
		library.loadNutrientFoods();
	}

}

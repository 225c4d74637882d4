/*
 * Popup row listener for FoodLibrary's category list. For any row but index 0 it shows the chosen
 * name in spinnerClassText, closes the popup and calls queryFoods with that name.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {
	final FoodLibrary.CategoryAdapter adapter;
	private final int index;
	CategoryItemClickListener(FoodLibrary.CategoryAdapter adapter,int index){
		this.adapter=adapter;
		this.index=index;
		}
	@Override
	public void onClick(View v) {
		 // Row 0 is ignored: the popup stays open and no query starts.
		 if (index!=0) {
			  adapter.library.spinnerClassText.setText(adapter.library.categoryNames[index]);
			  adapter.library.popupWindow.dismiss();
			  adapter.library.queryFoods(adapter.library.categoryNames[index]);
		 }
	}

}

/*
 * Starts a fresh picture-based food entry on Onephone. It zeroes the twelve running nutrient
 * totals in the "food" preferences, removes every tip button from tipLayer, clears the tip lists,
 * sets the picture flag false, and then opens the system content picker filtered to images.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class PickPictureListener implements View.OnClickListener {
	final Onephone activity;

	PickPictureListener(Onephone onephone) {
		activity = onephone;
	}

	public void onClick(View v) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("food", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat("calories", 0);
        editor.putFloat("proteins", 0);
        editor.putFloat("fats", 0);
        editor.putFloat("carbohydratess", 0);
        editor.putFloat("vitamin_as", 0);
        editor.putFloat("vitamin_b1s", 0);
        editor.putFloat("vitamin_b2s", 0);
        editor.putFloat("niacins", 0);
        editor.putFloat("vitamin_es", 0);
        editor.putFloat("calciums", 0);
        editor.putFloat("irons", 0);
        editor.putFloat("vitamin_cs", 0);
        editor.commit();
		
		// Buttons leave the layout before tipButtons is cleared; in the other order the views
		// would stay on screen with no list entry left to reach them.
		for(int j = 0;j < activity.tipButtons.size();j++)
		{
			View button = (View) activity.tipButtons.get(j);
			activity.tipLayer.removeView(button);
		}
		activity.tipItems.clear();
		activity.tipButtons.clear();
		activity.backColorEditor.putBoolean("picture", false);
		activity.backColorEditor.commit();
		
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		// Request code 2 (requestGallery) marks this pick in onActivityResult.
		activity.startActivityForResult(i, 2);
	}
}

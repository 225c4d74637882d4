/*
 * Starts a fresh capture. It resets the twelve nutrient totals in the "food" preferences to 0 and
 * removes every placed tip button from the layout and from both tip lists. It then launches the
 * system camera, which writes its photo to takepicture.jpg under photoDir.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class ResetAndCaptureClickListener implements View.OnClickListener
{
	final Onephone activity;

	ResetAndCaptureClickListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		SharedPreferences foodPrefs = activity.getSharedPreferences(
				"food", 0);
		SharedPreferences.Editor foodPrefsEditor = foodPrefs.edit();
		foodPrefsEditor.putFloat("calories", (float) 0);
		foodPrefsEditor.putFloat("proteins", (float) 0);
		foodPrefsEditor.putFloat("fats", (float) 0);
		foodPrefsEditor.putFloat("carbohydratess", (float) 0);
		foodPrefsEditor.putFloat("vitamin_as", (float) 0);
		foodPrefsEditor.putFloat("vitamin_b1s", (float) 0);
		foodPrefsEditor.putFloat("vitamin_b2s", (float) 0);
		foodPrefsEditor.putFloat("niacins", (float) 0);
		foodPrefsEditor.putFloat("vitamin_es", (float) 0);
		foodPrefsEditor.putFloat("calciums", (float) 0);
		foodPrefsEditor.putFloat("irons", (float) 0);
		foodPrefsEditor.putFloat("vitamin_cs", (float) 0);
		foodPrefsEditor.commit();

		// The buttons have to leave the layout before the lists are cleared, because clearing the
		// lists alone would leave them on screen.
		for (int i = 0; i < activity.tipButtons.size(); i++)
		{
			activity.tipLayer.removeView(activity.tipButtons.get(i));
		}
		activity.tipItems.clear();
		activity.tipButtons.clear();
		activity.imagePath = activity.photoDir + "takepicture.jpg";

		// With EXTRA_OUTPUT set, the camera writes the full image to imagePath. The result comes
		// back to the activity under request code 1.
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(activity.imagePath)));
		activity.startActivityForResult(intent, 1);

	}
}

/*
 * Handles the confirm button of a tip's delete dialog. It takes the tip's button off the screen
 * and marks its index as deleted. It then subtracts that tip's nutrient amounts, which are stored
 * in tipPrefs under the button text plus a key, from the running totals in the "food" preferences.
 * The new totals are written back twice: as floats under their own keys, and as twelve two-decimal
 * strings "foodnum0" to "foodnum11".
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;

import java.util.ArrayList;

class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
	final DeleteItemClickListener owner;
	private final int index;

	ConfirmDeleteListener(DeleteItemClickListener owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The button is removed only from the layout and stays in tipButtons, so the other tips'
		// indexes do not shift and getText below can still read this button's label.
		owner.activity.tipLayer.removeView(owner.activity.tipButtons
				.get(index));
		// Indexes listed in tipOffsets are skipped when the tip summary string is built, and that
		// skip is what marks this tip as deleted.
		owner.activity.tipOffsets.add(index);
		// 在删除完打的号后，要在大的修改下面的值
		SharedPreferences foodPrefs = owner.activity.getSharedPreferences(
				"food", 0);
		SharedPreferences.Editor foodPrefsEditor = foodPrefs
				.edit();
		// Any total that has not been stored yet reads as 0, so subtracting from it can give a
		// negative value.
		Float calory = foodPrefs.getFloat("calories", 0);
		Float protein = foodPrefs.getFloat("proteins", 0);
		Float fat = foodPrefs.getFloat("fats", 0);
		Float carbohydrates = foodPrefs.getFloat(
				"carbohydratess", 0);
		Float vitamina = foodPrefs.getFloat("vitamin_as", 0);
		Float vitaminb1 = foodPrefs.getFloat("vitamin_b1s",
				0);
		Float vitaminb2 = foodPrefs.getFloat("vitamin_b2s",
				0);
		Float vitaminniacin = foodPrefs.getFloat("niacins",
				0);
		Float vitamine = foodPrefs.getFloat("vitamin_es", 0);
		Float calcium = foodPrefs.getFloat("calciums", 0);
		Float iron = foodPrefs.getFloat("irons", 0);
		Float vitaminc = foodPrefs.getFloat("vitamin_cs", 0);

		// For each nutrient, the new total is the old total minus the amount stored for this tip
		// under the button text plus the nutrient key. For example, with a calorie total of 500
		// and a tip labelled "milk" whose "milkcalories" is 120, the result is 380. A tip with no
		// stored amount subtracts 0.
		Float calorynew = calory
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "calories", 0);
		Float proteinsnew = protein
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "proteins", 0);
		Float fatnew = fat
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "fats", 0);

		Float carbohydratesnew = carbohydrates
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "carbohydratess", 0);
		Float vitaminanew = vitamina
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "vitamin_as", 0);
		Float vitaminb1new = vitaminb1
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "vitamin_b1s", 0);
		Float vitaminb2new = vitaminb2
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "vitamin_b2s", 0);
		Float vitaminniacinnew = vitaminniacin
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "niacins", 0);
		Float vitaminenew = vitamine
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "vitamin_es", 0);
		Float calciumnew = calcium
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "calciums", 0);
		Float ironnew = iron
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "irons", 0);
		Float vitamincnew = vitaminc
				- owner.activity.tipPrefs.getFloat(
				((Button) owner.activity.tipButtons
						.get(index)).getText()
						+ "vitamin_cs", 0);

		// This order differs from the float keys: calories, proteins, fats, calcium, iron,
		// carbohydrates, vitamin A, B1, B2, C, niacin, then E. So "foodnum3" holds calcium, and
		// the 380 from the calorie example becomes "380.00" in "foodnum0".
		ArrayList<String> foodnumlist = new ArrayList<String>();

		foodnumlist.add(String.format("%.2f", calorynew));
		foodnumlist.add(String.format("%.2f", proteinsnew));
		foodnumlist.add(String.format("%.2f", fatnew));
		foodnumlist.add(String.format("%.2f", calciumnew));
		foodnumlist.add(String.format("%.2f", ironnew));
		foodnumlist.add(String.format("%.2f", carbohydratesnew));
		foodnumlist.add(String.format("%.2f", vitaminanew));
		foodnumlist.add(String.format("%.2f", vitaminb1new));
		foodnumlist.add(String.format("%.2f", vitaminb2new));
		foodnumlist.add(String.format("%.2f", vitamincnew));
		foodnumlist.add(String.format("%.2f", vitaminniacinnew));
		foodnumlist.add(String.format("%.2f", vitaminenew));

		// The count is 12 on every call, since the list above always has twelve entries.
		foodPrefsEditor.putInt("foodnumsize", foodnumlist.size());
		for (int i = 0; i < foodnumlist.size(); i++)
		{
			foodPrefsEditor.remove("foodnum" + i);
			foodPrefsEditor.putString("foodnum" + i, foodnumlist.get(i));
		}
		foodPrefsEditor.putFloat("calories", calorynew);
		foodPrefsEditor.putFloat("proteins", proteinsnew);
		foodPrefsEditor.putFloat("fats", fatnew);
		foodPrefsEditor.putFloat("carbohydratess", carbohydratesnew);
		foodPrefsEditor.putFloat("vitamin_as", vitaminanew);
		foodPrefsEditor.putFloat("vitamin_b1s", vitaminb1new);
		foodPrefsEditor.putFloat("vitamin_b2s", vitaminb2new);
		foodPrefsEditor.putFloat("niacins", vitaminniacinnew);
		foodPrefsEditor.putFloat("vitamin_es", vitaminenew);
		foodPrefsEditor.putFloat("calciums", calciumnew);
		foodPrefsEditor.putFloat("irons", ironnew);
		foodPrefsEditor.putFloat("vitamin_cs", vitamincnew);
		// A single commit writes the strings and the float totals together.
		foodPrefsEditor.commit();

	}
}

/*
 * Shows or hides Onephone's floating action buttons, with activity.loaded recording which state
 * they are in. When showing, it also hides the hint hand and its text, and it picks the buttons
 * and icons from the saved category. Each shown button starts the doubleani animation. When
 * hiding, all three buttons go and loaded is reset.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.LogUtils;

class ToggleMenuListener implements View.OnClickListener {
	final Onephone activity;

	ToggleMenuListener(Onephone onephone) {
		activity = onephone;
	}

	public void onClick(View v) {
		if(!activity.loaded)
		{
			activity.clickHand.clearAnimation();
			activity.clickHand.setVisibility(View.GONE);
			activity.clickText.setVisibility(View.GONE);

			Animation animation = AnimationUtils.loadAnimation(activity,
					R.anim.doubleani);

			// 营养 shows the tips and people buttons with the nutrition and food icons. 健康 shows
			// only the tips button with its usual icon. Any other category shows tips and people,
			// plus the link button when tipTexts entry 3 is "2".
			String string = activity.categoryPrefs.getString("category", "");
			if(string.equals("营养"))
			{
				activity.tipsButton.setVisibility(View.VISIBLE);
				activity.peopleButton.setVisibility(View.VISIBLE);
				activity.linkButton.setVisibility(View.GONE);

				activity.tipsButton.setBackgroundResource(R.drawable.nutrition);
				activity.peopleButton.setBackgroundResource(R.drawable.food);
				activity.peopleButton.startAnimation(animation);
			}
			else if(string.equals("健康"))
			{
				activity.tipsButton.setVisibility(View.VISIBLE);
				activity.peopleButton.setVisibility(View.GONE);
				activity.linkButton.setVisibility(View.GONE);

				activity.tipsButton.setBackgroundResource(R.drawable.tipicon);
			}
			else 
			{
				activity.tipsButton.setVisibility(View.VISIBLE);
				activity.peopleButton.setVisibility(View.VISIBLE);
				activity.peopleButton.startAnimation(animation);

				// tipTexts must hold at least four entries on this path because entry 3 is read.
				LogUtils.logError(activity.tipTexts.get(3));
				if(activity.tipTexts.get(3).equals("2"))
				{
					activity.linkButton.setVisibility(View.VISIBLE);
					activity.linkButton.startAnimation(animation);
				}

			}
			activity.tipsButton.startAnimation(animation);

			// Set only after the buttons are shown, so the next click takes the hiding branch.
			activity.loaded = true;
		}
		else
		{
			// Hiding needs no category check; all three go whatever was shown.
			activity.tipsButton.setVisibility(View.GONE);
			activity.peopleButton.setVisibility(View.GONE);
			activity.linkButton.setVisibility(View.GONE);

			activity.loaded = false;
		}
	}
}

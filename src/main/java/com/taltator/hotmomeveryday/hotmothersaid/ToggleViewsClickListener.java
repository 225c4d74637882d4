/*
 * Shows or hides Onephone's floating buttons, with loaded as the shown flag. When they are hidden,
 * it removes the tap hint and shows the buttons chosen by the saved category, starting their
 * animation. When they are shown, it hides all three and clears the flag.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.LogUtils;

class ToggleViewsClickListener implements OnClickListener {
	final Onephone owner;

	ToggleViewsClickListener(Onephone p1) {

		super();

		this.owner = p1;

	}

	public void onClick(View v) {
		if (owner.loaded == false) {
			owner.clickHand.clearAnimation();
			owner.clickHand.setVisibility(View.GONE);
			owner.clickText.setVisibility(View.GONE);
			Animation ani = AnimationUtils.loadAnimation(owner,
					R.anim.doubleani);
			// An empty string, when no category is saved, falls through to the last branch.
			String categoryName=owner.categoryPrefs.getString("category", "");
			// This category shows tips and people with their own icons and no link button.
			if(categoryName.equals("营养")){		
				owner.tipsButton.setVisibility(View.VISIBLE);
				owner.peopleButton.setVisibility(View.VISIBLE);
				owner.linkButton.setVisibility(View.GONE);
				owner.tipsButton.setBackgroundResource(R.drawable.nutrition);
				owner.peopleButton.setBackgroundResource(R.drawable.foodicon11111);
				
				owner.peopleButton.startAnimation(ani);
			}else if(categoryName.equals("健康")){
				owner.tipsButton.setVisibility(View.VISIBLE);
				owner.peopleButton.setVisibility(View.GONE);
				owner.linkButton.setVisibility(View.GONE);				
				owner.tipsButton.setBackgroundResource(R.drawable.tipicon);
			}else{
				owner.tipsButton.setVisibility(View.VISIBLE);
				owner.peopleButton.setVisibility(View.VISIBLE);
				owner.peopleButton.startAnimation(ani);
				LogUtils.logError(owner.tipTexts.get(3));
				// The link button appears only when the fourth tip text is "2", and tipTexts must
				// hold at least four entries. Otherwise the link button keeps the GONE state set
				// by the hide path.
				if(owner.tipTexts.get(3).equals("2")){
					owner.linkButton.setVisibility(View.VISIBLE);
					owner.linkButton.startAnimation(ani);
				}
			}
			// The tips button is visible in every branch, so it is animated once after them.
			owner.tipsButton.startAnimation(ani);
			owner.loaded = true;
		} else {
			owner.tipsButton.setVisibility(View.GONE);
			owner.peopleButton.setVisibility(View.GONE);
			owner.linkButton.setVisibility(View.GONE);
			owner.loaded = false;
		}
	}
}

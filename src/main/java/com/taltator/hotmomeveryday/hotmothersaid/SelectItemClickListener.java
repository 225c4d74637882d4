/*
 * Category button listener. It stores the category at its fixed index as the owner's slogan, then
 * starts the publish task that reads it.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.view.View.OnClickListener;

class SelectItemClickListener implements OnClickListener {
	final OnephoneTemplate.CategoryAdapter owner;
	private final int flag;
	SelectItemClickListener(OnephoneTemplate.CategoryAdapter p1, int val) {

		super();

		this.owner = p1;
		this.flag=val;

	}
	public void onClick(View v) {
		owner.outer.slogan = owner.outer.categories.get(flag);
		owner.outer.runPublishTask();
	
	}
}

/*
 * Takes clicks on a tip picture and does nothing with them; the adapter reference is stored but
 * never read here.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final Hotmomsaid.TipPictureAdapter outer;
	@Override
	public void onClick(View v) {
	}
	NoOpClickListener2(final Hotmomsaid.TipPictureAdapter adapter) {
		super();
		outer = adapter;
	}
}

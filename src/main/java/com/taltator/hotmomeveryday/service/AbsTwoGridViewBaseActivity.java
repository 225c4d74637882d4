package com.taltator.hotmomeveryday.service;

import android.widget.GridView;

/**
 * Base of the screens with two picture grids, which the subclass assigns in onCreate.
 */
public abstract class AbsTwoGridViewBaseActivity extends BaseActivity {

	public GridView phoneGrid;
	public GridView photoGrid;
}

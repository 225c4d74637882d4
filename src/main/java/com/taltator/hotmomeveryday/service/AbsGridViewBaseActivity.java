package com.taltator.hotmomeveryday.service;

import android.widget.GridView;

/**
 * Base of the screens built around one GridView, which the subclass assigns in onCreate.
 */
public abstract class AbsGridViewBaseActivity extends BaseActivity {

	public GridView gridView;
}

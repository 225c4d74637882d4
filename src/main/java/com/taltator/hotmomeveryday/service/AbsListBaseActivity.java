package com.taltator.hotmomeveryday.service;

import android.widget.ListView;

/**
 * Base of the screens built around one ListView, which the subclass assigns in onCreate.
 */
public abstract class AbsListBaseActivity extends BaseActivity {

	public ListView listView;
}

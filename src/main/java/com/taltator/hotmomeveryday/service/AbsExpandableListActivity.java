package com.taltator.hotmomeveryday.service;

import android.widget.ExpandableListView;

/**
 * Base of the screens with an ExpandableListView, which the subclass assigns.
 */
public abstract class AbsExpandableListActivity extends BaseActivity {

	public ExpandableListView expandableListView;
}

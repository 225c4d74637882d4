package com.taltator.hotmomeveryday.service;

/**
 * Base of the screens built around one pull-to-refresh XListView, which the subclass assigns in
 * onCreate.
 */
public abstract class AbsListViewBaseActivity extends BaseActivity {

	public XListView listView;
}

package com.taltator.hotmomeveryday.service;

import android.app.Activity;

import com.b.a.b.d_2;

/**
 * Base of every screen that shows pictures: holds the shared image loader.
 */
public abstract class BaseActivity extends Activity {

	protected d_2 imageLoader = d_2.a();
}

package com.taltator.hotmomeveryday.service;

import android.app.Activity;
import com.nostra13.universalimageloader.core.ImageLoader;


/**
 * Base of every screen that shows pictures: holds the shared image loader.
 */
public abstract class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
}

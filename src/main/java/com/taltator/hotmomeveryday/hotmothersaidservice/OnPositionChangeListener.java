/*
 * Declares a callback that receives a new position as integer x and y.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

public interface OnPositionChangeListener {
	void onPositionChanged(int x, int y);
}

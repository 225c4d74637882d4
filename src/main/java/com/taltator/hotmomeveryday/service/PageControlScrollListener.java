/*
 * Forwards each screen change from a ScrollViewGroup to the PageControlView, passing the new
 * screen index to updateIndicator so the indicator follows the scroll.
 */
package com.taltator.hotmomeveryday.service;

class PageControlScrollListener implements ScrollViewGroup.OnScreenChangeListener {
	final PageControlView pageControlView;

	PageControlScrollListener(PageControlView pageControlView) {
		this.pageControlView = pageControlView;
	}

	@Override
	public void onScreenChange(int whichScreen) {
		pageControlView.updateIndicator(whichScreen);
	}
}

/*
 * On every message, moves Hotmomsaid's bannerPager to currentPage and shows that page's tab name
 * in categoryNameView.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

 class PageHandler extends Handler {
	 final Hotmomsaid owner;
        @Override
        public void handleMessage(Message msg) {
                //移动到当前页
               	if(owner.currentPage == 0) {
               		// Page 0 is set without smooth scrolling, so a return to the first page jumps.
               		owner.bannerPager.setCurrentItem(owner.currentPage, false);
                } else {
                        owner.bannerPager.setCurrentItem(owner.currentPage);
                }
               	
               	// currentPage must be a valid index into tabNames.
               	String name=owner.tabNames.get(owner.currentPage);
               	owner.categoryNameView.setText(name);
        }
		PageHandler(Hotmomsaid tmp) {
			super();
			owner = tmp;
		}
}

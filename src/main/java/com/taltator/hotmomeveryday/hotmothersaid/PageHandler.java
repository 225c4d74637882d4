package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

 class PageHandler extends Handler {
	 final Hotmomsaid history$0;
        @Override
        public void handleMessage(Message msg) {
                //移动到当前页
               	if(history$0.currentPage == 0) {
               		history$0.bannerPager.setCurrentItem(history$0.currentPage, false);
                } else {
                        history$0.bannerPager.setCurrentItem(history$0.currentPage);
                }
               	
               	String name=history$0.tabNames.get(history$0.currentPage);
               	history$0.categoryNameView.setText(name);
        }
		PageHandler(Hotmomsaid tmp) {
			super();
			history$0 = tmp;
		}
}

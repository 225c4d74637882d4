package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

 class HelpHandler extends Handler {
	 	final Help history$0;
        @Override
        public void handleMessage(Message msg) {
                switch(msg.what) {
                case 1:
                	history$0.messageHelper.showLoading();
                        break;
                case 2:
                	history$0.messageHelper.hideLoading();
                        history$0.adapter = history$0.new HelpAdapter();
                        history$0.listView.setAdapter(history$0.adapter);
                        history$0.listView.setSelection(history$0.positionPrefs.getInt("position", 0));
                        break;
                case 3:
                	history$0.messageHelper.hideLoading();
                	history$0.loadHelps();
                	break;
                }
              super.handleMessage(msg);
        }

		HelpHandler(Help tmp) {
			super();
			history$0 = tmp;
		}
}

/*
 * Main-thread handler for Help that turns loader messages into UI changes. Message 1 shows the
 * loading indicator, and message 2 hides it, binds a fresh HelpAdapter and restores the saved list
 * position. Message 3 hides the indicator and runs loadHelps again.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

 class HelpHandler extends Handler {
	 	final Help owner;
        @Override
        public void handleMessage(Message msg) {
                switch(msg.what) {
                case 1:
                	owner.messageHelper.showLoading();
                        break;
                case 2:
                	owner.messageHelper.hideLoading();
                        // A new adapter is built here because the loader swaps in a new helpList
                        // object.
                        owner.adapter = owner.new HelpAdapter();
                        owner.listView.setAdapter(owner.adapter);
                        owner.listView.setSelection(owner.positionPrefs.getInt("position", 0));
                        break;
                case 3:
                	owner.messageHelper.hideLoading();
                	owner.loadHelps();
                	break;
                }
              super.handleMessage(msg);
        }

		HelpHandler(Help tmp) {
			super();
			owner = tmp;
		}
}

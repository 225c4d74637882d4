/*
 * Main-thread side of the tip load and search threads. Message 1 shows the loading indicator.
 * Message 2 hides it, removes repeated tip names from tip.tips and attaches a new TipAdapter over
 * the list.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class TipHandler extends Handler {
    final Tip tip;

    TipHandler(Tip tip) {
        this.tip = tip;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            tip.helper.showLoading();
            break;
        case 2:
            tip.helper.hideLoading();
            // 去掉重复的
            for (int i = 0; i < tip.tips.size() - 1; i++) {
                String name = (String) ((Map) tip.tips.get(i)).get("tipname");
                for (int j = tip.tips.size() - 1; j > i; j--) {
                    if (((Map) tip.tips.get(j)).get("tipname").equals(name)) {
                        tip.tips.remove(j);
                    }
                }
            }
            tip.adapter = tip.new TipAdapter();
            tip.tipsList.setAdapter(tip.adapter);
            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }

}

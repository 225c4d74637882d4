/*
 * Applies worker results for Myguanzhu on the handler's looper thread. Message 1 shows loading, 2
 * notifies and rebinds the adapter and hides loading, and 3, sent after a follow request, calls
 * loadList() again; other codes are ignored.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

class MainHandler2 extends Handler
{
    final Myguanzhu guanzhu;

    MainHandler2(Myguanzhu guanzhu)
    {
        this.guanzhu = guanzhu;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                guanzhu.dataService.showLoading();
                break;
            case 2:
                guanzhu.adapter.notifyDataSetChanged();
                guanzhu.listView.setAdapter(guanzhu.adapter);
                guanzhu.dataService.hideLoading();
                break;
            case 3:
                guanzhu.loadList();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

/*
 * Main-thread handler for Text: 1 shows loading, 2 hides it, and 3, sent after a post, clears
 * title and body, calls resetContent and opens Activity_main.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.Activity_main;

class TextHandler extends Handler {
    final Text text;

    TextHandler(Text text) {
        this.text = text;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                text.serviceClient.showLoading();
                break;

            case 2:
                text.serviceClient.hideLoading();
                break;

            case 3:
                text.titleEdit.setText("");
                text.bodyEdit.setText("");
                text.resetContent();
                // Text itself is not finished here, so it stays beneath Activity_main on the back
                // stack.
                Intent intent = new Intent();
                intent.setClass(text, Activity_main.class);
                text.startActivity(intent);
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}

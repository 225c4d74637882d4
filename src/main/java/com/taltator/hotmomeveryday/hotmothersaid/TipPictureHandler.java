package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread side of TipPictureLoadThread. Message 1 shows the loading indicator. Message 2 hides
 * it and attaches a new adapter over the refreshed pictures.
 */
class TipPictureHandler extends Handler {
    final TipPicture picture;

    TipPictureHandler(TipPicture picture) {
        this.picture = picture;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            picture.helper.showLoading();
            break;
        case 2:
            picture.helper.hideLoading();
            picture.adapter = picture.new TipPictureAdapter();
            picture.gridView.setAdapter(picture.adapter);

            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }

}

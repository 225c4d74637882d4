package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread side of TipPictureLoadThread. Message 1 shows the loading indicator. Message 2 hides
 * it and re-attaches the adapter so the grid shows the refreshed pictures.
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
            picture.gridView.setAdapter(picture.adapter);

            break;

        default:
            break;
        }
        super.handleMessage(msg);
    }

}

/*
 * Main-thread handler for FoodLibrary's loading. Message 1 shows the loading indicator; message 3
 * hides it, refreshes both adapters and rebinds the food list; other codes are ignored.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.os.Handler;
import android.os.Message;

class LibraryHandler extends Handler {
    final FoodLibrary library;

    LibraryHandler(FoodLibrary aLibrary) {
        library = aLibrary;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1: 
            library.saidService.showLoading();
            break;

        case 3: 
            library.saidService.hideLoading();
            library.titleAdapter.notifyDataSetChanged();
            library.foodAdapter.notifyDataSetChanged();
            // Setting the adapter again rebuilds the list view from the refreshed data.
            library.foodListView.setAdapter(library.foodAdapter);
            break;
        }
        super.handleMessage(msg);
    }
}

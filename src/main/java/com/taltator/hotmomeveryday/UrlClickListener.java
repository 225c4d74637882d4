/*
 * Opens a post's link in whichever app handles ACTION_VIEW for it.
 */
package com.taltator.hotmomeveryday;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UrlClickListener implements View.OnClickListener {
    private final String url;
    final Myfabuhot.PostAdapter holder;

    UrlClickListener(Myfabuhot.PostAdapter holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Uri.parse does not validate its input, so any string becomes a Uri, and a bad link only
        // shows up when no activity accepts the intent.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            holder.owner.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app can open this link; ignore the click.
        }
    }

}

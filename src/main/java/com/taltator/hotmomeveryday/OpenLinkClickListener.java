/*
 * Opens the stored url with an ACTION_VIEW intent started from the adapter's outer activity, so
 * the system chooses the app that handles the link.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenLinkClickListener implements View.OnClickListener {
    final Myshoucanghot.TopicAdapter item;
    private final String url;

    OpenLinkClickListener(final Myshoucanghot.TopicAdapter adapter, final String url) {
        item = adapter;
        this.url = url;
    }

    public void onClick(final View v) {
        Uri uri = Uri.parse(url);
        final Intent it = new Intent(Intent.ACTION_VIEW, uri);
        item.outer.startActivity(it);

    }

}

package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.AlertDialog;
import android.view.View;

class AddAmountClickListener
    implements android.view.View.OnClickListener {

    AddAmountClickListener(TopicLongClickListener listener, int i, AlertDialog alertdialog) {
        owner = listener;
        position = i;
        dialog = alertdialog;
    }

    final TopicLongClickListener owner;
    private final int position;
    private final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        // The item at this position must be a decimal integer string, or parseInt throws
        // NumberFormatException. The id is added before loadHealthData deletes it, and the dialog
        // closes last.
        owner.adapter.statistics.imageList.add(Integer.valueOf(Integer.parseInt((String)owner.adapter.topicIds.get(position))));
        owner.adapter.statistics.loadHealthData();
        dialog.dismiss();
    }
}

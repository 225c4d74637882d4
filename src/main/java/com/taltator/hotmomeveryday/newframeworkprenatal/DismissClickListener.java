/*
 * Closes the given AlertDialog when its view is clicked and does nothing else; the
 * TopicLongClickListener it holds is kept in a field but not read here.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener
    implements android.view.View.OnClickListener {

    DismissClickListener(TopicLongClickListener listener, AlertDialog alertdialog) {
        owner = listener;
        dialog = alertdialog;
    }

    final TopicLongClickListener owner;
    private final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click handler for Todayeat's back control. It stores 3 under "tabeat" in the "zy" preferences,
 * opens Iwanttoeat and finishes the current screen.
 */
package com.taltator.hotmomeveryday.newframeworkprenatal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class BackClickListener
    implements android.view.View.OnClickListener {

    BackClickListener(Todayeat todayeat) {
        activity = todayeat;
    }

    final Todayeat activity;

    @Override
    public void onClick(View v) {
        SharedPreferences sp = activity.getSharedPreferences("zy", 0);
        android.content.SharedPreferences.Editor editor = sp.edit();
        editor.putInt("tabeat", 3);
        // commit writes synchronously, so the value is stored before the next activity is
        // launched.
        editor.commit();
        Intent intent = new Intent();
        intent.setClass(activity, Iwanttoeat.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

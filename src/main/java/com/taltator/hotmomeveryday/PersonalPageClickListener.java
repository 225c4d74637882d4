/*
 * Opens PersonalHomePage for the poster of a topic row after saving the row position. Users
 * without a stored ID (0) go through LoginGate toward Personshezhi instead.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.PersonalHomePage;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class PersonalPageClickListener implements View.OnClickListener {
    final Myshoucanghot.TopicAdapter item;
    private final int position;
    private final String username;
    private final String phone;

    PersonalPageClickListener(final Myshoucanghot.TopicAdapter adapter,
                              final int position, final String username, final String phone) {
        item = adapter;
        this.position = position;
        this.username = username;
        this.phone = phone;
    }

    public void onClick(final View v) {

        // commit() writes the row position synchronously before the activity switch below.
        item.outer.positionEditor.putInt("positionshoucang", position);
        item.outer.positionEditor.commit();

        LogUtils.logError(String.valueOf(position));

        final SharedPreferences userPrefs = item.outer.getSharedPreferences(
                "uerid", Context.MODE_PRIVATE);
        final Long idreturn = userPrefs.getLong("ID", 0);

        if (idreturn == 0) {
            final LoginGate lg = new LoginGate(
                    item.outer);
            lg.checkLogin(item.outer,
                    Personshezhi.class);
        } else {
            // username and phone come from the row that built this listener and travel in the
            // Bundle with the userid.
            final Intent intent = new Intent();
            final Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("phone", phone);
            // userid is read from the row's topic map and cast to Integer, so that key must hold
            // an Integer and position must still index topicList.
            bundle.putInt("userid", (Integer) item.outer.topicList.get(position).get("userid"));
            intent.putExtras(bundle);
            intent.setClass(item.outer,
                    PersonalHomePage.class);
            item.outer.startActivity(intent);
        }


    }

}

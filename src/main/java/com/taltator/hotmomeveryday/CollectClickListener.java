/*
 * Handles a tap on a topic's collect control. It stores the row position in the position
 * preferences. A user with no stored ID (0) is routed through LoginGate toward Personshezhi;
 * otherwise the topic becomes the activity's lastIndex and loadNextPage is called.
 */
package com.taltator.hotmomeveryday;

import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class CollectClickListener implements View.OnClickListener {
    final Myshoucanghot.TopicAdapter item;
    private final int position;
    private final Integer topicId;

    CollectClickListener(final Myshoucanghot.TopicAdapter adapter,
                         final int position, final Integer topicId) {
        item = adapter;
        this.position = position;
        this.topicId = topicId;
    }

    public void onClick(final View view) {

        // commit() writes synchronously, so the position is stored before either branch below
        // runs.
        item.outer.positionEditor.putInt("positionshoucang", position);
        item.outer.positionEditor.commit();
        LogUtils.logError(String.valueOf(position));

        final SharedPreferences userPrefs = item.outer.getSharedPreferences(
                "uerid", 0);
        final Long idreturn = userPrefs.getLong("ID", 0);

        // getLong returns 0 when no ID is stored, and that is taken as not logged in.
        if (idreturn == 0) {
            final LoginGate lg = new LoginGate(
                    item.outer);
            lg.checkLogin(item.outer,
                    Personshezhi.class);
        } else {

            item.outer.lastIndex = topicId;
            item.outer.loadNextPage();
        }


    }

}

/*
 * Click handler for an item in the favorites topic list. It records the item's position, then
 * either sends a signed-out user through LoginGate or opens the Discuss screen for the topic. The
 * position and topic id are fixed when the adapter creates the listener.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class FavoriteOpenListener implements View.OnClickListener {
    final Myshoucanghot.TopicAdapter owner;

    FavoriteOpenListener(Myshoucanghot.TopicAdapter topicAdapter, int i, Integer integer) {
        this.owner = topicAdapter;
        this.position = i;
        this.topicId = integer;
    }

    private final int position;

    private final Integer topicId;

    @Override
    public void onClick(View v) {
        // The position is committed before the login check, so it is saved in "positionshoucang"
        // even when the user is sent to log in.
        this.owner.outer.positionEditor.putInt("positionshoucang", this.position);
        this.owner.outer.positionEditor.commit();
        LogUtils.logError(""+this.position);
        Long hhLong = this.owner.outer.getSharedPreferences("uerid", Context.MODE_PRIVATE).getLong("ID", 0);
        // A stored user ID of 0, which is also the default when "ID" was never written, is treated
        // as not logged in.
        if (Long.valueOf(hhLong) == 0L) {
            new LoginGate(this.owner.outer).checkLogin(this.owner.outer, Personshezhi.class);
        } else {
            SharedPreferences.Editor positionEditor = this.owner.outer.getSharedPreferences("position",
                    Context.MODE_PRIVATE).edit();
            // "classname" is reset to an empty string before Discuss starts.
            positionEditor.putString("classname", "").commit();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // putInt unboxes topicId, so a null id throws NullPointerException here.
            bundle.putInt("topicid", this.topicId);
            intent.setClass(this.owner.outer, Discuss.class);
            intent.putExtras(bundle);
            this.owner.outer.startActivity(intent);
        }
    }
}

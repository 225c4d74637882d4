/*
 * Click handler on a personal-page photo that opens Discuss for one topic, passing topicId in the
 * extras under "topicid".
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

class TopicClickListener implements View.OnClickListener {
    final PersonalHomePage.PhotoAdapter adapter;
    private final int topicId;

    TopicClickListener(PersonalHomePage.PhotoAdapter photoAdapter, int topicId) {
        this.adapter = photoAdapter;
        this.topicId = topicId;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sp = adapter.personalHomePage
                .getSharedPreferences("position", Context.MODE_PRIVATE);
        // Records "PersonalHomePage" under "classname" in the "position" preferences before
        // leaving; commit writes synchronously, so the value is stored before Discuss starts.
        sp.edit().putString("classname", "PersonalHomePage").commit();

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("topicid", topicId);
        intent.setClass(adapter.personalHomePage, Discuss.class);
        intent.putExtras(bundle);
        adapter.personalHomePage.startActivity(intent);
    }
}

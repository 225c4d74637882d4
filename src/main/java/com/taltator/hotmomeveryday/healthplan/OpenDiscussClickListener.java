/*
 * Opens the Discuss screen for the topic at the stored position in TipPictureAdapter's topicIds.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;

class OpenDiscussClickListener implements View.OnClickListener {
    private final int index;
    final TheCardOfHealth.TipPictureAdapter owner;

    OpenDiscussClickListener(TheCardOfHealth.TipPictureAdapter tipPictureAdapter, int i) {
        this.owner = tipPictureAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // Blanks "classname" in the "position" preferences, committed synchronously, before
        // Discuss starts.
        this.owner.owner.getSharedPreferences("position", 0).edit().putString("classname", "").commit();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The id travels as the int extra "topicid"; a non-numeric id string makes parseInt throw
        // and no screen opens.
        bundle.putInt("topicid", Integer.parseInt(this.owner.topicIds.get(this.index)));
        intent.setClass(this.owner.owner, Discuss.class);
        intent.putExtras(bundle);
        this.owner.owner.startActivity(intent);
    }
}

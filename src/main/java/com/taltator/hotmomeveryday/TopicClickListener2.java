/*
 * Handles a click on a topic picture in the personal center: in edit mode it toggles the topic's
 * selection, otherwise it opens Discuss for that topic.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;

class TopicClickListener2 implements View.OnClickListener {
    final Personalcenter.TopicAdapter owner;

    private final Integer topicId;

    TopicClickListener2(Personalcenter.TopicAdapter topicAdapter, Integer integer) {
        this.owner = topicAdapter;
        this.topicId = integer;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.outer.editMode) {
            // Selection state lives in choicePrefs under the topic id as a string, so id 17 uses
            // key "17"; a missing key counts as unselected.
            this.owner.outer.loaded = this.owner.outer.choicePrefs.getBoolean("" + this.topicId, false);
            if (!this.owner.outer.loaded) {
                this.owner.outer.loaded = true;
                this.owner.outer.selectedTopicIds.add(this.topicId);
            } else {
                this.owner.outer.loaded = false;
                // topicId is an Integer, so this calls the list's remove(Object) overload and
                // removes the id itself, not the element at that index.
                this.owner.outer.selectedTopicIds.remove(this.topicId);
            }
            // Committing the flag and refreshing pictureAdapter keep the stored state and the grid
            // in step; TopicDeleteThread later sends the ids held in selectedTopicIds.
            this.owner.outer.choicePrefs.edit().putBoolean("" + this.topicId, this.owner.outer.loaded).commit();
            this.owner.outer.pictureAdapter.notifyDataSetChanged();
        } else {
            SharedPreferences.Editor positionEditor = this.owner.outer.getSharedPreferences("position", Context.MODE_PRIVATE).edit();
            positionEditor.putString("classname", "").commit();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("topicid", this.topicId);
            intent.setClass(this.owner.outer, Discuss.class);
            intent.putExtras(bundle);
            this.owner.outer.startActivity(intent);
        }
    }
}

package com.taltator.hotmomeveryday.healthplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;

class OpenDiscussClickListener implements View.OnClickListener {
    private final int index;
    final TheCardOfHealth.TipPictureAdapter this$1;

    OpenDiscussClickListener(TheCardOfHealth.TipPictureAdapter tipPictureAdapter, int i) {
        this.this$1 = tipPictureAdapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        this.this$1.owner.getSharedPreferences("position", 0).edit().putString("classname", "").commit();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("topicid", Integer.parseInt(this.this$1.topicIds.get(this.index)));
        intent.setClass(this.this$1.owner, Discuss.class);
        intent.putExtras(bundle);
        this.this$1.owner.startActivity(intent);
    }
}

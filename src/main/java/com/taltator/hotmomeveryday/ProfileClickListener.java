/*
 * Opens PersonalHomePage for the author of the tapped post. It first saves the row position under
 * "positionfabu", so the action threads can rebuild the page number from it.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.PersonalHomePage;

/** 昵称监听器 */
class ProfileClickListener implements View.OnClickListener {
    final Myfabuhot.PostAdapter holder;
    private final int position;
    private final String phone;
    private final String username;

    ProfileClickListener(Myfabuhot.PostAdapter holder, int position, String username,
                         String phone) {
        this.holder = holder;
        this.position = position;
        this.username = username;
        this.phone = phone;
    }

    public void onClick(View v) {
        holder.owner.positionEditor.putInt("positionfabu", position);
        holder.owner.positionEditor.commit();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("phone", phone);
        // The post map at this position must hold an Integer under "userid": a missing value fails
        // on unboxing, and a value of another type fails the cast.
        bundle.putInt("userid", (Integer) holder.owner.posts.get(position).get("userid"));
        intent.putExtras(bundle);
        intent.setClass(holder.owner, PersonalHomePage.class);
        holder.owner.startActivity(intent);
    }
}

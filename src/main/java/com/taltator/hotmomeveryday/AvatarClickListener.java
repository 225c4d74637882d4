/*
 * Opens the profile screen for one user in the follow list. The adapter builds one listener per
 * row holding that row's name, phone and id, and each click packs them into a Bundle and starts
 * PersonalHomePage from the adapter's owning activity.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.PersonalHomePage;
import com.taltator.hotmomeveryday.util.LogUtils;

class AvatarClickListener implements View.OnClickListener
{
    private final String username;
    private final String phone;
    private final int userId;
    final Myguanzhu.GuanzhuAdapter guanzhuAdapter;

    AvatarClickListener(Myguanzhu.GuanzhuAdapter guanzhuAdapter, String username, String phone, int userId)
    {
        this.guanzhuAdapter = guanzhuAdapter;
        this.username = username;
        this.phone = phone;
        this.userId = userId;
    }

    @Override
    public void onClick(View arg0)
    {
        LogUtils.logError("listViewnol.click");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("phone", phone);
        bundle.putInt("userid", userId);
        // The owner activity is both the Intent's context and the one that starts it, so the
        // adapter's owner must be a live activity when the click arrives.
        intent.setClass(guanzhuAdapter.owner, PersonalHomePage.class);
        intent.putExtras(bundle);
        guanzhuAdapter.owner.startActivity(intent);
    }
}

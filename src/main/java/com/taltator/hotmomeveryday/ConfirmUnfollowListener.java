/*
 * Handles the positive button of the dialog FollowButtonListener shows for a user already in
 * followedIds. It reaches the Myguanzhu owner through the listener and adapter chain, calls
 * follow(myId, userId) there, then closes the dialog.
 */
package com.taltator.hotmomeveryday;

import android.app.AlertDialog;
import android.view.View;

class ConfirmUnfollowListener implements View.OnClickListener
{
    private final Long myId;
    private final int userId;
    private final AlertDialog dialog;
    final FollowButtonListener followButtonListener;

    ConfirmUnfollowListener(FollowButtonListener followButtonListener, Long myId, int userId, AlertDialog dialog)
    {
        this.followButtonListener = followButtonListener;
        this.myId = myId;
        this.userId = userId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0)
    {
        followButtonListener.guanzhuAdapter.owner.follow(myId, userId);
        dialog.dismiss();
    }
}

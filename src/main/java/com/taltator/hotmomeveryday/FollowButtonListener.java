/*
 * Decides what a row's follow button does for one target user. Each click reads the logged-in id
 * from the "uerid" preferences and checks the owner's followedIds. A target in that set gets a
 * two-button dialog wired to CancelDialogListener and ConfirmUnfollowListener, the user's own id
 * gets a toast, and any other id goes straight to the owner's unfollow(). Because LoadListThread
 * fills followedIds, the choice reflects the last finished list load.
 */
package com.taltator.hotmomeveryday;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class FollowButtonListener implements View.OnClickListener
{
    private final int userId;
    final Myguanzhu.GuanzhuAdapter guanzhuAdapter;

    FollowButtonListener(Myguanzhu.GuanzhuAdapter guanzhuAdapter, int userId)
    {
        this.guanzhuAdapter = guanzhuAdapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View arg0)
    {
        // Defaults to 0 when no id is stored; getLong returns a primitive that is boxed here, so
        // myId is never null.
        Long myId = guanzhuAdapter.owner
                .getSharedPreferences("uerid", Context.MODE_PRIVATE)
                .getLong("ID", 0);
        // The dialog branch is tested first, so if the user's own id is in followedIds, that user
        // gets the dialog rather than the toast.
        if (guanzhuAdapter.owner.followedIds.contains(userId))
        {
            LogUtils.logError("listmy.contains(userid)");
            View dialogView = guanzhuAdapter.owner.getLayoutInflater().inflate(
                    R.layout.delete_dialog,
                    (ViewGroup) guanzhuAdapter.owner.findViewById(R.id.layout_root));
            final AlertDialog dialog = new AlertDialog.Builder(guanzhuAdapter.owner,
                    R.style.MyDialogStyle).setView(dialogView).show();
            TextView message = (TextView) dialogView.findViewById(R.id.delete_text);
            message.setText("\u662f\u5426\u53d6\u6d88\u5173\u6ce8?");
            Button no = (Button) dialogView.findViewById(R.id.no);
            no.setText("\u5426");
            no.setOnClickListener(new CancelDialogListener(this, dialog));
            Button yes = (Button) dialogView.findViewById(R.id.yes);
            yes.setText("\u662f");
            yes.setOnClickListener(new ConfirmUnfollowListener(this,
                    myId, userId, dialog));
        } else if (myId == userId)
        {
            Toast.makeText(guanzhuAdapter.owner,
                    "\u4eb2,\u60a8\u4e0d\u80fd\u5173\u6ce8\u81ea\u5df1\u54e6!", Toast.LENGTH_SHORT).show();
        } else
        {
            guanzhuAdapter.owner.unfollow(myId, userId);
        }
    }
}

package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import java.util.HashMap;

import com.taltator.hotmomeveryday.R;

/**
 * Handles a tap on an expert in the user list. It builds a dialog that asks for a reward amount
 * and is titled with the current points (textSizeIndex). It wires RewardConfirmListener2 and
 * RewardCancelListener to the buttons, then closes the popup.
 */
class RewardDialogListener implements View.OnClickListener {

    final Text.UserListAdapter holder;
    /**
     * Row data for the tapped expert; the confirm listener reads its "loginname".
     */
    final HashMap<Object, Object> userInfo;

    RewardDialogListener(Text.UserListAdapter holder, HashMap<Object, Object> userInfo) {
        this.holder = holder;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        View view = LayoutInflater.from(holder.activity).inflate(R.layout.xuanshang, null);
        EditText input = (EditText) view.findViewById(R.id.commetText);
        // The phone input type brings up a numeric keypad; the confirm listener still checks that
        // the text is all digits.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setMaxEms(10);
        input.setMinEms(3);

        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity);
        builder.setTitle("您当前积分为" + holder.activity.textSizeIndex);
        builder.setView(view);
        builder.setPositiveButton(R.string.sure, new RewardConfirmListener2(this, input));
        builder.setNegativeButton(R.string.giveup, new RewardCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The popup is dismissed after the dialog is shown, so the dialog takes the popup's place
        // on screen.
        holder.activity.monthPopup.dismiss();
    }
}

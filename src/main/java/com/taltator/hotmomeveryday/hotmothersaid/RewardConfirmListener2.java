package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;


/**
 * Positive button of the reward dialog. It reads the typed amount and checks it against the
 * current points. If the title and body are filled, it sends the post with the expert's login name
 * and the amount, then starts the upload thread.
 */
class RewardConfirmListener2 implements DialogInterface.OnClickListener {

    final RewardDialogListener holder;
    private final EditText     input;

    RewardConfirmListener2(RewardDialogListener holder, EditText input) {
        this.holder = holder;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String str = input.getText().toString();
        // Only digits match, so signs, spaces and decimals fail. A digit string too long for int
        // still matches, and parseInt then throws NumberFormatException.
        Boolean isNumber = str.matches("[0-9]+");
        if (isNumber) {
            holder.holder.activity.backColorIndex = Integer.parseInt(str);
        } else {
            Toast.makeText(holder.holder.activity, "亲,请输入整数", Toast.LENGTH_SHORT).show();
        }
        // The amount is accepted only from 30 up to textSizeIndex, the points shown in the dialog
        // title. Example: with 100 points, 50 passes while 20 or 150 get the input-error toast.
        // Non-digit input also fails here, so it shows both toasts.
        if ((isNumber) & (holder.holder.activity.backColorIndex <= holder.holder.activity.textSizeIndex)
                & (holder.holder.activity.backColorIndex >= 30)) {
            // Here bodyText carries the login name of the expert tapped, whereas the plain send
            // leaves it empty. submitPost encodes every value once.
            holder.holder.activity.bodyText = (String) holder.userInfo.get("loginname");
            holder.holder.activity.tempPath = holder.holder.activity.titleEdit.getText().toString();
            holder.holder.activity.tempText = holder.holder.activity.bodyEdit.getText().toString();
            // The saved background and text colour indexes are sent as strings, with 5 and 12 used
            // when nothing has been saved yet.
            final String backStr = holder.holder.activity.backColorPrefs.getInt("backnum", 5) + "";
            final String textColor = holder.holder.activity.backColorPrefs.getInt("textcolor", 12) + "";
            LogUtils.logInfo(textColor);
            if (holder.holder.activity.tempPath.equals("") || holder.holder.activity.tempText.equals("")) {
                Toast.makeText(holder.holder.activity, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
            } else {
                // The reward amount goes as the last argument, backColorIndex, which was set from
                // the input above.
                final String inputUrl = holder.holder.activity.serverUrl + "hotmom";
                holder.holder.activity.submitPost("nophone", inputUrl, holder.holder.activity.title,
                        holder.holder.activity.clsStr, holder.holder.activity.duixiangStr,
                        holder.holder.activity.tempPath, holder.holder.activity.tempText, backStr, textColor,
                        holder.holder.activity.textSize, holder.holder.activity.titleSize,
                        holder.holder.activity.bodyText, "no", holder.holder.activity.backColorIndex);
                holder.holder.activity.startUploadThread();
            }
        } else {
            Toast.makeText(holder.holder.activity, "输入错误", Toast.LENGTH_SHORT).show();
        }
    }

}

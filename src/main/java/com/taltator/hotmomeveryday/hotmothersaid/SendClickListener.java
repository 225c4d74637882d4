package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;


/**
 * Handles the cells of the post-type popup, chosen by mode. Mode 0 sends a plain post with no
 * expert, and mode 1 swaps the popup grid to the user list so an expert can be picked. Any other
 * mode only closes the popup.
 */
class SendClickListener implements View.OnClickListener {

    private final int       mode;
    final Text.PostTypeAdapter holder;

    SendClickListener(Text.PostTypeAdapter holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {

        if (mode == 0) {

            // submitPost URL-encodes every value once.
                holder.activity.tempPath = holder.activity.titleEdit.getText().toString();
                LogUtils.logError(holder.activity.tempPath);
                // Empty on this path, where RewardConfirmListener2 puts the expert's login name
                // instead.
                holder.activity.bodyText = "";
                holder.activity.tempText = holder.activity.bodyEdit.getText().toString();
            // The saved background and text colour indexes are sent as strings. 5 and 12 are used
            // when nothing has been saved, and TextColorListener writes only 0 to 11.
            final String backStr = holder.activity.backColorPrefs.getInt("backnum", 5) + "";
            final String textColor = holder.activity.backColorPrefs.getInt("textcolor", 12) + "";
            LogUtils.logInfo(textColor);

            LogUtils.logError("nophone");
            // A blank title or body is refused. The popup is dismissed in either case.
            if (holder.activity.tempPath.equals("") || holder.activity.tempText.equals("")) {
                Toast.makeText(holder.activity, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
            } else {
                final String inputUrl = holder.activity.serverUrl + "hotmom";
                // Same argument order as the reward path; backColorIndex is sent as it stands on
                // the activity.
                holder.activity.submitPost("nophone", inputUrl, holder.activity.title, holder.activity.clsStr,
                        holder.activity.duixiangStr, holder.activity.tempPath, holder.activity.tempText, backStr,
                        textColor, holder.activity.textSize, holder.activity.titleSize, holder.activity.bodyText, "no",
                        holder.activity.backColorIndex);
                holder.activity.startUploadThread();
            }

            holder.activity.monthPopup.dismiss();

        } else if (mode == 1) {
            // One popup is reused: it is dismissed, its grid is given userAdapter, and it is shown
            // again under rootView with the new rows.
            holder.activity.monthPopup.dismiss();
            holder.activity.monthGrid.setAdapter(holder.activity.userAdapter);

            holder.activity.monthPopup.showAsDropDown(holder.activity.rootView);
        } else {
            holder.activity.monthPopup.dismiss();
        }
    }

}

/*
 * Runs on the settings screen's looper and turns numbered messages from worker threads into UI and
 * preference updates. Message 1 shows the loading indicator. Message 2 hides it and saves the
 * edited fields. Message 3 calls startUploadThread. Message 4 applies the profile that
 * UserInfoLoadThread placed in pathList and isBusy before sending it.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.util.LogUtils;

class PersonSettingsHandler extends Handler {
    final Personshezhi owner;

    PersonSettingsHandler(Personshezhi personshezhi) {
        this.owner = personshezhi;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.owner.infoService.showLoading();
                break;
            case 2:
                this.owner.infoService.hideLoading();
                // Stores the current text of the nickname, region and due-date titles, so the
                // preferences match what the user sees.
                this.owner.clientPrefs.edit()
                        .putString("nickName", this.owner.nicknameTitle.getText().toString())
                        .putString("parea", this.owner.regionTitle.getText().toString())
                        .putString("pbirth", this.owner.dueDateTitle.getText().toString())
                        .commit();
                // Sex is saved as an int: 0 when the spinner shows "男", 1 for any other entry.
                if (this.owner.sexSpinner.getSelectedItem().toString().equals("男")) {
                    this.owner.clientPrefs.edit().putInt("psex", 0).commit();
                } else {
                    this.owner.clientPrefs.edit().putInt("psex", 1).commit();
                }
                break;
            case 3:
                this.owner.startUploadThread();
                break;
            case 4:
                // An empty pathList means no profile was parsed, because UserInfoLoadThread
                // replaces it with an empty list before each request; in that case preferences and
                // titles are left as they are.
                if (this.owner.pathList.size() != 0) {
                    LogUtils.logError("in");
                    // isBusy is set true only after a successful parse; when it is false, the
                    // cached profile fields and the account title are blanked instead.
                    if (this.owner.isBusy) {
                        // pathList is read by fixed position: 1 is the nickname, 2 the sex, 3 the
                        // birth date, 6 the area, 7 the score and 9 the value kept in
                        // nicknameText. A list with fewer than ten entries throws
                        // IndexOutOfBoundsException.
                        this.owner.clientPrefs.edit()
                                .putString("nickName", (String) this.owner.pathList.get(1))
                                .putString("parea", (String) this.owner.pathList.get(6))
                                .putString("pbirth", (String) this.owner.pathList.get(3))
                                .putString("userSex", (String) this.owner.pathList.get(2))
                                .commit();
                        // The titles are refilled from the preferences just committed, so the
                        // screen and storage agree.
                        this.owner.accountTitle.setText(this.owner.clientPrefs.getString("name", ""));
                        this.owner.nicknameTitle.setText(this.owner.clientPrefs.getString("nickName", ""));
                        this.owner.regionTitle.setText(this.owner.clientPrefs.getString("parea", ""));
                        this.owner.dueDateTitle.setText(this.owner.clientPrefs.getString("pbirth", ""));
                        if (this.owner.clientPrefs.getString("userSex", "").equals("男")) {
                            this.owner.sexSpinner.setSelection(0);
                        } else {
                            this.owner.sexSpinner.setSelection(1);
                        }
                        this.owner.nicknameText = (String)this.owner.pathList.get(9);
                        // psex is derived again from the server's sex text, this time compared
                        // with the R.string.man resource rather than a literal.
                        if (((String) this.owner.pathList.get(2)).compareTo(this.owner.getResources()
                                .getString(R.string.man)) == 0) {
                            this.owner.clientPrefs.edit().putInt("psex", 0).commit();
                        } else {
                            this.owner.clientPrefs.edit().putInt("psex", 1).commit();
                        }
                        // The score goes both to integralTitle and to "scoreNum" in the clientInfo
                        // preferences.
                        this.owner.integralTitle.setText((CharSequence) this.owner.pathList.get(7));
                        this.owner.getSharedPreferences("clientInfo", Context.MODE_PRIVATE).edit()
                                .putString("scoreNum", (String) this.owner.pathList.get(7)).commit();
                        // Started only after all the preferences above have been committed.
                        new UserInfoFollowUpThread(this).start();
                    } else {
                        this.owner.clientPrefs.edit()
                                .putString("nickName", "")
                                .putString("parea", "")
                                .putString("pbirth", "")
                                .commit();
                        this.owner.accountTitle.setText("");
                    }
                }
                // The loading indicator is hidden in every outcome of message 4, including an
                // empty pathList.
                this.owner.infoService.hideLoading();
                break;
        }
        super.handleMessage(message);
    }
}

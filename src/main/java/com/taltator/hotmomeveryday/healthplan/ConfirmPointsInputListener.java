/*
 * Positive-button handler of the points dialog: it checks the number typed against the user's
 * points, fills the fixed report fields on the HuayandanPut activity and starts the upload once a
 * picture and title are present.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class ConfirmPointsInputListener implements DialogInterface.OnClickListener {
    private final EditText inputView;
    final ShowPointsDialogListener owner;

    ConfirmPointsInputListener(ShowPointsDialogListener showPointsDialogListener, EditText editText) {
        this.owner = showPointsDialogListener;
        this.inputView = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String obj = this.inputView.getText().toString();
        // The regex admits digits only, so "12a" or "" fails here; a digit string too long for an
        // int, such as "99999999999", passes but makes parseInt throw, which also ends as a
        // failure.
        Boolean matches = obj.matches("[0-9]+");
        if (matches) {
            try {
                this.owner.owner.outer.unusedIndex = Integer.parseInt(obj);
            } catch (NumberFormatException e) {
                matches = false;
            }
        } else {
            Toast.makeText(this.owner.owner.outer, "亲,请输入整数", Toast.LENGTH_SHORT).show();
        }
        // the offered points must be at least 30 and not more than the user currently has
        if (!(matches && this.owner.owner.outer.unusedIndex <= this.owner.owner.outer.unusedCount && this.owner.owner.outer.unusedIndex >= 30)) {
            // For example, with unusedCount 100, inputs 20 and 150 stop here while 50 goes on.
            Toast.makeText(this.owner.owner.outer, "输入错误", Toast.LENGTH_SHORT).show();
            return;
        }
        this.owner.owner.outer.phoneNumber = (String) this.owner.item.get("loginname");
        this.owner.owner.outer.troubleTitle = "医疗健康";
        this.owner.owner.outer.reportName = "化验单";
        this.owner.owner.outer.unusedText = this.owner.owner.outer.titleEdit.getText().toString();
        LogUtils.logError(this.owner.owner.outer.unusedText);
        // Both the picture and a non-empty title are required before uploadRecord is called.
        if (this.owner.owner.outer.bitmap == null || this.owner.owner.outer.unusedText.equals("")) {
            Toast.makeText(this.owner.owner.outer, "亲,信息不全,请补充完整", Toast.LENGTH_SHORT).show();
        } else {
            this.owner.owner.outer.uploadRecord(this.owner.owner.outer.phoneNumber, "no", this.owner.owner.outer.unusedIndex);
        }
    }
}

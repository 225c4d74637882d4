package com.taltator.hotmomeveryday.healthplan;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

class ConfirmPointsInputListener implements DialogInterface.OnClickListener {
    private final EditText inputView;
    final ShowPointsDialogListener this$2;

    ConfirmPointsInputListener(ShowPointsDialogListener showPointsDialogListener, EditText editText) {
        this.this$2 = showPointsDialogListener;
        this.inputView = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String obj = this.inputView.getText().toString();
        Boolean matches = obj.matches("[0-9]+");
        if (matches) {
            try {
                this.this$2.this$1.outer.unusedIndex = Integer.parseInt(obj);
            } catch (NumberFormatException e) {
                matches = false;
            }
        } else {
            Toast.makeText(this.this$2.this$1.outer, "亲,请输入整数", 0).show();
        }
        // the offered points must be at least 30 and not more than the user currently has
        if (!(matches && this.this$2.this$1.outer.unusedIndex <= this.this$2.this$1.outer.unusedCount && this.this$2.this$1.outer.unusedIndex >= 30)) {
            Toast.makeText(this.this$2.this$1.outer, "输入错误", 0).show();
            return;
        }
        this.this$2.this$1.outer.phoneNumber = (String) this.this$2.item.get("loginname");
        this.this$2.this$1.outer.troubleTitle = "医疗健康";
        this.this$2.this$1.outer.reportName = "化验单";
        this.this$2.this$1.outer.unusedText = this.this$2.this$1.outer.titleEdit.getText().toString();
        LogUtils.logError(this.this$2.this$1.outer.unusedText);
        if (this.this$2.this$1.outer.bitmap == null || this.this$2.this$1.outer.unusedText.equals("")) {
            Toast.makeText(this.this$2.this$1.outer, "亲,信息不全,请补充完整", 0).show();
        } else {
            this.this$2.this$1.outer.uploadRecord(this.this$2.this$1.outer.phoneNumber, "no", this.this$2.this$1.outer.unusedIndex);
        }
    }
}

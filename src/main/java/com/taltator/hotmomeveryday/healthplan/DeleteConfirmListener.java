/*
 * Asks for confirmation before a row is removed. Each click builds and shows a new AlertDialog on
 * the adapter's activity. Its positive button hands the row index and phone to
 * ItemRemoveConfirmListener, and its negative button goes to DismissDialogListener.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
  DeleteConfirmListener(final HuayandanActivity.HealthListAdapter outer,
	  final int position, final String phone) {
	this.outer = outer;
	this.position = position;
	this.phone = phone;
  }

  final HuayandanActivity.HealthListAdapter outer;
  private final String phone;
  private final int position;

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(outer.activity);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new ItemRemoveConfirmListener(this, position, phone));

		builder.setNegativeButton("取消", new DismissDialogListener(this));
		Dialog dialog = builder.create();
		dialog.show();
	}
}

/*
 * Opens a confirm/cancel dialog for deleting the tip at a fixed index. The confirm button hands
 * the work to ConfirmDeleteListener and the cancel button to CancelDialogListener.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.view.View;

class DeleteItemClickListener implements View.OnClickListener
{
	final Onephone activity;
	private final int index;

	DeleteItemClickListener(Onephone activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v)
	{
		// A click does nothing unless the activity's isTap flag is set.
		if (activity.isTap)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setMessage("确认删除吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new ConfirmDeleteListener(this, index));

			builder.setNegativeButton("取消", new CancelDialogListener(this));

			builder.create().show();
		}
	}
}

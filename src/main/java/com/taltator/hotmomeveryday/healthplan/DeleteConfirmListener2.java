/*
 * On a click, asks for confirmation in an AlertDialog built on the HealthSearch context; the
 * positive button gets a ConfirmDeleteListener carrying this row's position and phone, the
 * negative one a CancelDeleteListener.
 */
package com.taltator.hotmomeveryday.healthplan;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmListener2 implements View.OnClickListener {
	private final int position;
	@Override
	public void onClick(final View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.search);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确定",  new ConfirmDeleteListener(this, position, phone));

		builder.setNegativeButton("取消",new CancelDeleteListener(this));

		// A new dialog is built on every click.
		builder.create().show();
		 
		
	}
	DeleteConfirmListener2(HealthSearch.SearchResultAdapter searchresultadapter,
			int position2, String phone2) {
		super();
		owner = searchresultadapter;
		position = position2;
		phone = phone2;
	}
	final HealthSearch.SearchResultAdapter owner;
	private final String phone;
	
}

/*
 * Handles the album button by asking the system to pick any image; the pick comes back to
 * OnephoneTemplate under request code 2.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.view.View;

/**
 * 相册按钮：从相册选择图片，结果以请求码2回到OnephoneTemplate
 */
class AlbumClickListener implements View.OnClickListener {
	final OnephoneTemplate owner;

	AlbumClickListener(OnephoneTemplate p1) {
		super();
		this.owner = p1;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		owner.startActivityForResult(intent, 2);
	}
}

/*
 * Handles the camera button: it takes a target path from the owner, keeps it in
 * owner.imageFilePath and asks a camera app to write the photo there, answering with request code
 * 1.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * 照相机按钮：拍照保存到imageFilePath，结果以请求码1回到OnephoneTemplate
 */
class CameraClickListener implements View.OnClickListener {
	final OnephoneTemplate owner;

	CameraClickListener(OnephoneTemplate p1) {
		super();
		this.owner = p1;
	}

	public void onClick(View v) {
		owner.imageFilePath = owner.getTakePicturePath();
		// An empty path stops here, so no camera is launched and imageFilePath stays empty.
		if (owner.imageFilePath.equals("")) {
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(owner.imageFilePath)));
		owner.startActivityForResult(intent, 1);
	}
}

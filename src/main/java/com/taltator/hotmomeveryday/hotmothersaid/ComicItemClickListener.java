package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.util.AppUtils;

class ComicItemClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		if (fromNetwork == false) {
			data.putString("phone", "file://" + AppUtils.IMAGE_DIR
					+ owner.comic.fileNameOf(owner.comic.imageUrls[position]));

		} else {
			data.putString("phone", owner.comic.imageUrls[position]);
		}
		intent.putExtras(data);

		intent.setClass(owner.comic, Compile.class);

		owner.comic.startActivity(intent);
	}

	final Comic.ImageGridAdapter owner;
	private final int position;
	private final boolean fromNetwork;

	ComicItemClickListener(Comic.ImageGridAdapter owner,
			int position) {
		this.owner = owner;
		this.position = position;
		// The flag is copied once here, so a later change to comic.fromNetwork does not affect
		// listeners that already exist.
		this.fromNetwork = owner.comic.fromNetwork;
	}
}

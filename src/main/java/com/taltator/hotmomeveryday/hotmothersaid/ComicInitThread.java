/*
 * Prepares the local image cache on a worker thread. It signals the Comic handler with what=1,
 * checks that external storage is mounted, creates AppUtils.IMAGE_DIR if it is missing and calls
 * comic.cacheImages. It then reports what=2 on success, or shows a toast and reports what=3 when
 * storage is unavailable. A Looper is prepared so the toast can be shown from this thread.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;

class ComicInitThread extends Thread {

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		comic.handler.sendMessage(msg);

		// A Message that has already been sent cannot be sent again, so a fresh one carries the
		// result.
		msg = new Message();
		// The toast below needs a Looper on this worker thread.
		Looper.prepare();
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File newFile2 = new File(AppUtils.IMAGE_DIR);

			// Both branches log the directory and call cacheImages; the only difference is that a
			// missing directory is created first.
			if (!newFile2.exists()) {
				newFile2.mkdirs();
				LogUtils.logInfo(AppUtils.IMAGE_DIR);
				comic.cacheImages();

			} else {
				LogUtils.logInfo(AppUtils.IMAGE_DIR);
				comic.cacheImages();
			}
			msg.what = 2;
		} else {
			Toast.makeText(comic, "sd卡不可用,请插好sd卡再试!", Toast.LENGTH_SHORT).show();
			msg.what = 3;
		}

		comic.handler.sendMessage(msg);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

	final Comic comic;

	ComicInitThread(Comic comic) {
		this.comic = comic;
	}
}

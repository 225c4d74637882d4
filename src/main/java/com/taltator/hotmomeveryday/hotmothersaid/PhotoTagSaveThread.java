/*
 * Draws tag labels onto a cached image, saves the result as a JPEG and uploads it for sharing, all
 * on a background thread. It posts what=1 and looks up imageKey among the URIs recorded by
 * Hotmomsaid.FadeInDisplayListener, taking the first bitmap the image loader's memory cache holds
 * for it. When one is found, it copies the bitmap and parses tagSpec into TagInfo entries. For
 * each entry it draws a translucent box, the label text, a pointer triangle and a dot. It then
 * writes the file under imageDir, uploads it through Discuss.uploadSharePicture and hands the
 * result to shareHelper.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

class PhotoTagSaveThread extends Thread {
	private final String imageKey;
	private final String tagSpec;
	private final int targetWidth;
	private final int shareType;
	private final String shareKey;
	final Discuss discuss;

	PhotoTagSaveThread(Discuss discuss, String paramString1,
			String paramString2, int paramInt1, int paramInt2,
			String paramString3) {
		this.discuss = discuss;
		this.imageKey = paramString1;
		this.tagSpec = paramString2;
		this.targetWidth = paramInt1;
		this.shareType = paramInt2;
		this.shareKey = paramString3;
	}

	public void run() {
		Message localMessage1 = new Message();
		localMessage1.what = 1;
		this.discuss.handler.sendMessage(localMessage1);
		// Needed so the toast for a missing image can be shown from this thread.
		Looper.prepare();
		int n = 0;
		boolean found = false;
		// placeholderBitmap is set only when imageKey is among the loaded URIs and the lookup returns at
		// least one entry. Otherwise it keeps whatever value it held before.
		while (n < Hotmomsaid.FadeInDisplayListener.loadedUris.size()) {
			if (this.imageKey
					.equals(Hotmomsaid.FadeInDisplayListener.loadedUris
							.get(n))) {
				LogUtils.logInfo("in");
				// The cache lookup runs twice: once to check that it has entries and once to take
				// the first one.
				if (MemoryCacheUtils.findCachedBitmapsForImageUri(
						this.imageKey,
						ImageLoader.getInstance().getMemoryCache())
						.size() != 0) {
					String str1 = "";
					this.discuss.placeholderBitmap = ((Bitmap) MemoryCacheUtils.findCachedBitmapsForImageUri(this.imageKey,
									ImageLoader.getInstance().getMemoryCache())
							.get(0));
					found = true;
					str1 = str1 + this.discuss.placeholderBitmap;
					LogUtils.logInfo(str1);
				}
			}
			n += 1;
		}
		// The found flag rules out drawing on a bitmap left in placeholderBitmap by an earlier
		// run.
		if (found && this.discuss.placeholderBitmap != null) {
			// Drawing goes onto a fresh ARGB_8888 copy of the same size, so the cached bitmap is
			// not altered here.
			Bitmap localBitmap1 = Bitmap.createBitmap(
					this.discuss.placeholderBitmap.getWidth(),
					this.discuss.placeholderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas localCanvas = new Canvas(localBitmap1);
			localCanvas.drawBitmap(this.discuss.placeholderBitmap, 0.0F, 0.0F, null);
			Paint localPaint1 = new Paint();
			localPaint1.setStyle(Paint.Style.FILL);
			localPaint1.setAntiAlias(true);
			// Opaque black, then alpha 178 of 255, makes the boxes and pointers about 70% opaque.
			localPaint1.setColor(-16777216);
			localPaint1.setAlpha(178);
			Paint localPaint2 = new Paint(257);
			localPaint2.setTextSize(12.0F);
			localPaint2.setTypeface(Typeface.DEFAULT_BOLD);
			localPaint2.setColor(-1);
			Path localPath = new Path();
			Paint localPaint3 = new Paint();
			localPaint3.setStyle(Paint.Style.FILL);
			localPaint3.setAntiAlias(true);
			localPaint3.setColor(-1);
			ArrayList localArrayList = new ArrayList();
			// tagSpec holds entries separated by "#", each "x|y|direction|label". Example:
			// "10|20|left|Hat#50|80|right|Bag" gives two tags. An entry with fewer than four
			// parts, or a non-numeric x or y, throws and ends the thread before what=4 is sent.
			String[] arrayOfString = this.tagSpec.split("#");
			int i = 0;
			while (i < arrayOfString.length) {
				TagInfo localTagInfo1 = new TagInfo();
				String[] arrayOfString2 = arrayOfString[i].split("\\|");
				localTagInfo1.setX(Integer.parseInt(arrayOfString2[0]));
				localTagInfo1.setY(Integer.parseInt(arrayOfString2[1]));
				localTagInfo1.setDirection(arrayOfString2[2]);
				localTagInfo1.setLabel(arrayOfString2[3]);
				localArrayList.add(localTagInfo1);
				i += 1;
			}
			Iterator localIterator = localArrayList.iterator();
			while (localIterator.hasNext()) {
				TagInfo localTagInfo2 = (TagInfo) localIterator.next();
				localPath.reset();
				int j;
				int k;
				// Tag coordinates are in targetWidth space. On a wider screen, x shifts right by
				// half the difference and y is kept: screen 720, target 640 and x 100 give j=140.
				// On a narrower screen, both scale by screenWidth/targetWidth, multiplying first:
				// screen 480, target 640, x 100 and y 200 give j=75 and k=150.
				if (this.discuss.screenWidth > this.targetWidth) {
					j = (this.discuss.screenWidth - this.targetWidth) / 2
							+ localTagInfo2.getX(); 
							k = localTagInfo2.getY();
				} else if (this.discuss.screenWidth < this.targetWidth){
					j = localTagInfo2.getX() * this.discuss.screenWidth
							/ this.targetWidth;
					k = localTagInfo2.getY() * this.discuss.screenWidth
							/ this.targetWidth;
				} else {
					j = localTagInfo2.getX();
					k = localTagInfo2.getY();
				}
				// The box is 13 pixels wide per label character and 20 pixels high, so a
				// 4-character label spans j to j+52.
				localCanvas.drawRect(j, k, j
						+ localTagInfo2.getLabel().length() * 13, k + 20,
						localPaint1);
				localCanvas.drawText(localTagInfo2.getLabel(),
						-3 + (j + 6), 15 + k, localPaint2);
				// A direction ending in "left" puts the pointer tip 10 pixels and the dot centre
				// 15 pixels left of the box. Any other value puts them the same distances past the
				// box's right edge.
				if (localTagInfo2.getDirection().endsWith("left")) {
					localPath.moveTo(j, k);
					localPath.lineTo(j - 10, k + 10);
					localPath.lineTo(j, k + 20);
					localCanvas.drawCircle(j - 15, k + 10, 5.0F, localPaint3);
				}

				else {
					localPath.moveTo(j + localTagInfo2.getLabel().length()
							* 13, k);
					localPath.lineTo(10 + (j + localTagInfo2.getLabel()
							.length() * 13), k + 10);
					localPath.lineTo(j + localTagInfo2.getLabel().length()
							* 13, k + 20);
					localCanvas.drawCircle(j
							+ localTagInfo2.getLabel().length() * 13 + 15,
							k + 10, 5.0F, localPaint3);
				}
				localPath.close();
				localCanvas.drawPath(localPath, localPaint1);
				localCanvas.save(31);
				localCanvas.restore();
			}
			// The upload target is baseUrl followed by "hotmom".
			String str2 = this.discuss.baseUrl + "hotmom";
			// The same file name is used on every run, so each run overwrites the previous
			// picture.
			String str3 = this.discuss.imageDir + "takepicture.jpg";
			File localFile = new File(str3);
			// Parent folders are created first so FileOutputStream can open the file.
			if (!localFile.getParentFile().exists()) {
				localFile.getParentFile().mkdirs();
			}
			BufferedOutputStream localBufferedOutputStream = null;
			boolean saved = false;
			try {
				localBufferedOutputStream = new BufferedOutputStream(
						new FileOutputStream(localFile));
				// The bitmap is recycled only after the stream is written and closed. If writing
				// fails, nothing is uploaded.
				saved = localBitmap1.compress(Bitmap.CompressFormat.JPEG, 100,
						localBufferedOutputStream);
				localBufferedOutputStream.flush();
				localBufferedOutputStream.close();
				localBitmap1.recycle();
			} catch (IOException localIOException) {
				saved = false;
				localIOException.printStackTrace();
				if (localBufferedOutputStream != null) {
					try {
						localBufferedOutputStream.close();
					} catch (IOException localIOException2) {
						localIOException2.printStackTrace();
					}
				}
			}
			// Fields 1, 2, 5, 11, 12, 13 and 14 are YEAR, MONTH (zero-based, hence the +1),
			// DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. They are joined with "-"
			// and have no zero padding.
			Calendar localCalendar = Calendar.getInstance();
			String str4 = localCalendar.get(1) + "-"
					+ (1 + localCalendar.get(2)) + "-"
					+ localCalendar.get(5) + "-" + localCalendar.get(11)
					+ "-" + localCalendar.get(12) + "-"
					+ localCalendar.get(13) + "-" + localCalendar.get(14);
			if (saved) {
				String str5 = this.discuss
						.uploadSharePicture(localFile, str2, this.shareType,
								str4);
				// A result ending in "-1" means the upload failed, so nothing is shared.
				if (!str5.endsWith("-1")){
					this.discuss.shareHelper.share(this.shareKey,
							str5, this.discuss);
				}
			}
		} else {
			// Shown when no cached bitmap was found; no file is written and nothing is shared.
			Toast.makeText(this.discuss, "获取图片失败", Toast.LENGTH_SHORT).show();
		}
		Message localMessage2 = new Message();
		localMessage2.what = 4;
		this.discuss.handler.sendMessage(localMessage2);
		Looper.loop();
		super.run();
	}
}

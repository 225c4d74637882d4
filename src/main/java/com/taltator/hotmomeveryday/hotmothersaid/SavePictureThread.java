/*
 * Draws tag labels onto a cached image, saves the result as a JPEG file and passes it to the
 * activity for upload and sharing. It looks up imageUrl among the URIs already shown by
 * FadeInDisplayListener and, on a match, takes the first bitmap cached for that URL into
 * activity.bitmap. It then parses labelSpec into TagInfo objects and draws each as a dark box with
 * white text, a pointer and a dot. The JPEG is written, uploaded with a timestamp, and the result
 * goes to topicCache.share. Messages 1 and 4 show and hide the loading tip.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.taltator.hotmomeveryday.hotmothersaidservice.TagInfo;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class SavePictureThread extends Thread {
	private final int category;
	/**
	 * Tags separated by "#", each written as x|y|direction|label in coordinates for an image
	 * targetWidth pixels wide.
	 */
	private final String labelSpec;
	/**
	 * Passed through unchanged to topicCache.share together with the upload result.
	 */
	private final String callbackTag;
	private final String imageUrl;
	/**
	 * Width that the tag coordinates were measured against, compared with the screen width when
	 * placing tags.
	 */
	private final int targetWidth;
	final Hotmomsaid activity;

	SavePictureThread(Hotmomsaid activity, String imageUrl,String labelSpec, int width, int category,
			String callbackTag) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.labelSpec = labelSpec;
		this.targetWidth = width;
		this.category = category;
		this.callbackTag = callbackTag;
	}

	public void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.refreshHandler.sendMessage(msg);
		Looper.prepare();
		// A matching URI with no bitmap left in the memory cache leaves activity.bitmap unchanged.
		for (int i = 0; i < Hotmomsaid.FadeInDisplayListener.loadedUris.size(); i++) {
			if (imageUrl
					.equals(Hotmomsaid.FadeInDisplayListener.loadedUris.get(i))) {
				LogUtils.logInfo("in");
				if (MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl,
						ImageLoader.getInstance().getMemoryCache()).size() != 0) {
					activity.bitmap = (Bitmap) MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl,
							ImageLoader.getInstance().getMemoryCache())
							.get(0);
					LogUtils.logInfo(""
							+ activity.bitmap);

				}
			}
		}
		if (activity.bitmap != null) {
			int width = activity.bitmap.getWidth();
			int height = activity.bitmap.getHeight();

			// Draws onto a new ARGB_8888 copy of the same size, so the cached bitmap itself is not
			// drawn on.
			Bitmap bmpReturn = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmpReturn);
			canvas.drawBitmap(activity.bitmap, 0, 0,
					null);
			Paint paintb = new Paint();
			paintb.setStyle(Paint.Style.FILL);
			paintb.setAntiAlias(true);
			paintb.setColor(Color.BLACK);
			// An alpha of 178 out of 255 gives about 70% opaque black behind the text.
			paintb.setAlpha(178);// 0-255
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG
					| Paint.DEV_KERN_TEXT_FLAG);
			paint.setTextSize(12f);// 设置画笔字体大小
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setColor(Color.WHITE);

			Path path = new Path();
			Paint paintC = new Paint();
			paintC.setStyle(Paint.Style.FILL);
			paintC.setAntiAlias(true);
			paintC.setColor(Color.WHITE);
			List<TagInfo> TagInfoList = new ArrayList<TagInfo>();
			// Example: "40|60|left|Hi#100|200|right|Yo" gives two tags. A segment with fewer than
			// four fields or non-numeric coordinates, including an empty labelSpec, throws and
			// ends the thread before message 4.
			String[] taglist = labelSpec.split("#");

			for (int i = 0; i < taglist.length; i++) {

				TagInfo bmt = new TagInfo();
				String[] strSplit = taglist[i].split("\\|");

				bmt.setX(Integer.parseInt(strSplit[0]));

				bmt.setY(Integer.parseInt(strSplit[1]));
				bmt.setDirection(strSplit[2]);
				bmt.setLabel(strSplit[3]);
				TagInfoList.add(bmt);
			}
			for (TagInfo ttt : TagInfoList) {
				// Map tag coordinates from the original image width to the screen width
				int mx = 0;
				int my = 0;
				// Wider screen: shift x right by half the extra width and keep y, e.g. screen 720,
				// target 640, x 100 gives 140. Narrower screen: scale both, e.g. screen 480,
				// target 640, x 100 gives 75.
				if (activity.screenWidth > targetWidth) {
					mx = ttt.getX() + (activity.screenWidth - targetWidth) / 2;
					my = ttt.getY();
				} else if(activity.screenWidth < targetWidth) {
					mx = ttt.getX()*activity.screenWidth/targetWidth;
					my = ttt.getY()*activity.screenWidth/targetWidth;
				}else{
					mx = ttt.getX();
					my = ttt.getY();
				}

				// The box is 13 px wide per label character and 20 px tall; the text starts 3 px
				// in with its baseline 15 px down.
				canvas.drawRect(mx, my, mx + ttt.getLabel().length() * 13, my
						+ 20, paintb);
				canvas.drawText(ttt.getLabel(), mx + 3, my + 15, paint);
				path.reset();
				// A direction ending in "left" puts the triangle pointer and a 5 px dot at the
				// box's left edge; any other value puts them at the right edge.
				if (ttt.getDirection().endsWith("left")) {
					path.moveTo(mx, my);
					path.lineTo(mx - 10, my + 10);
					path.lineTo(mx, my + 20);
					canvas.drawCircle(mx - 15, my + 10, 5, paintC);
				} else {
					path.moveTo(mx + ttt.getLabel().length() * 13, my);
					path.lineTo(mx + ttt.getLabel().length() * 13 + 10, my + 10);
					path.lineTo(mx + ttt.getLabel().length() * 13, my + 20);
					canvas.drawCircle(
							mx + ttt.getLabel().length() * 13 + 15, my + 10, 5,
							paintC);
				}
				path.close();
				canvas.drawPath(path, paintb);
				canvas.save(Canvas.ALL_SAVE_FLAG);
				canvas.restore();
			}
			// periodurl is the upload target; periodpath is the local file, written again under
			// the same name on each run.
			String periodurl = activity.imageBaseUrl+"hotmom";
			String periodpath = activity.serverBaseUrl + "takepicture.jpg";
			final File file = new File(periodpath);// 将要保存图片的路径
			// Creates missing parent directories before the write.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			// saved stays false if the write throws, which turns the upload below into "-1".
			boolean saved = false;
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(file));
				bmpReturn.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				bmpReturn.recycle();
				saved = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			Calendar c = Calendar.getInstance();
			// Calendar months start at zero, hence the +1. Fields are not zero-padded, so 9:05
			// comes out as 9-5.
			String time = c.get(Calendar.YEAR) + "-"
					+ (c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH) + "-"
					+ c.get(Calendar.HOUR_OF_DAY) + "-"
					+ c.get(Calendar.MINUTE) + "-" + c.get(Calendar.SECOND)
					+ "-" + c.get(Calendar.MILLISECOND);

			String val = saved ? activity.uploadSharePicture(file,periodurl, category, time) : "-1";
			// A result ending in "-1", including the "-1" used when the file was not saved, skips
			// sharing.
			if(!val.endsWith("-1"))
				activity.topicCache.share(callbackTag, val, activity);

		} else {

			// Reached when activity.bitmap is still null after the cache lookup.
			Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
		}

		// Message 4 only hides the loading tip; the list is not reloaded.
		Message msg2 = new Message();
		msg2.what = 4;
		activity.refreshHandler.sendMessage(msg2);
		AppUtils.quitLoopAfterToasts();
		Looper.loop();
		super.run();
	}

}

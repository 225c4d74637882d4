/*
 * Background thread that draws tag labels onto a cached image, writes it as a JPEG, uploads it and
 * shares the returned address. It takes the bitmap for imagePath from the image loader's memory
 * cache, but only if Hotmomsaid recorded that URI as loaded. It parses tagData into tags and
 * scales each tag from originalWidth to the screen width. Each tag gets a translucent box, a
 * pointer and a dot. The UI handler gets 1 at the start and 4 at the end, on both success and
 * failure.
 */
package com.taltator.hotmomeveryday;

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
import com.taltator.hotmomeveryday.hotmothersaid.Hotmomsaid;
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

class TagImageUploadThread extends Thread
{
  final Myhuifuhot activity;
  private final String imagePath;
  private final String tagData;
  private final int originalWidth;
  private final int pageIndex;
  private final String targetKey;
  TagImageUploadThread(Myhuifuhot myhuifuhot, String imagePath, String tagData, int originalWidth, int pageIndex, String targetKey)
  {
    activity = myhuifuhot;
    this.imagePath = imagePath;
    this.tagData = tagData;
    this.originalWidth = originalWidth;
    this.pageIndex = pageIndex;
    this.targetKey = targetKey;
  }

  public void run()
  {
    Message message = new Message();
    message.what = 1;
    activity.uiHandler.sendMessage(message);
    // A Looper is prepared so the failure toast can be shown from this worker thread.
    Looper.prepare();
    // The cache is read only for a URI found in loadedUris; if the list holds it more than once,
    // the lookup repeats and the last match wins.
    for (int i = 0;i <Hotmomsaid.FadeInDisplayListener.loadedUris.size();i++)
    {
      if (!imagePath.equals(Hotmomsaid.FadeInDisplayListener.loadedUris.get(i)))
        continue;
      LogUtils.logInfo("in");

      if (MemoryCacheUtils.findCachedBitmapsForImageUri(imagePath,ImageLoader.getInstance().getMemoryCache()).size() != 0)
      {
        // findCachedBitmapsForImageUri returns a list, and its first entry is used.
        activity.placeholderBitmap = (Bitmap) (MemoryCacheUtils.findCachedBitmapsForImageUri(imagePath, ImageLoader.getInstance().getMemoryCache())).get(0);
        LogUtils.logInfo(activity.placeholderBitmap+"");
      }
    }
    // placeholderBitmap is an activity field that this run never resets. If this run finds nothing
    // in the cache, a bitmap left by an earlier run is drawn instead; the failure toast appears
    // only when the field was never set.
    if(activity.placeholderBitmap !=null) {
      // Drawing goes onto a new ARGB_8888 bitmap of the same size, so the cached bitmap itself is
      // not changed.
      Bitmap localBitmap = Bitmap.createBitmap(activity.placeholderBitmap.getWidth(), activity.placeholderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas localCanvas = new Canvas(localBitmap);
      localCanvas.drawBitmap(activity.placeholderBitmap, 0.0F, 0.0F, null);
      Paint localPaint1 = new Paint();
      localPaint1.setStyle(Paint.Style.FILL);
      localPaint1.setAntiAlias(true);
      localPaint1.setColor(Color.BLACK);
      // Alpha 178 out of 255 makes the black boxes and pointers about 70% opaque.
      localPaint1.setAlpha(178);
      Paint localPaint2 = new Paint(Paint.DEV_KERN_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
      localPaint2.setTextSize(12.0F);
      localPaint2.setTypeface(Typeface.DEFAULT_BOLD);
      localPaint2.setColor(Color.WHITE);
      Path localPath = new Path();
      Paint localPaint3 = new Paint();
      localPaint3.setStyle(Paint.Style.FILL);
      localPaint3.setAntiAlias(true);
      localPaint3.setColor(Color.WHITE);
      List localList = new ArrayList();
      // Tags are separated by '#', each written as x|y|direction|label; "40|60|left|Hat" gives x
      // 40, y 60, direction "left", label "Hat". A part with fewer than four fields throws
      // ArrayIndexOutOfBoundsException, and a non-numeric x or y throws NumberFormatException;
      // neither is caught.
      String[] arrayOfString = tagData.split("#");
      for (int j = 0; j <arrayOfString.length; j++) {
        TagInfo localTagInfo = new TagInfo();
        // The pipe is escaped because split takes a regular expression, where a bare | would split
        // between every character.
        String[] arrayOfString2 = arrayOfString[j].split("\\|");
        localTagInfo.setX(Integer.parseInt(arrayOfString2[0]));
        localTagInfo.setY(Integer.parseInt(arrayOfString2[1]));
        localTagInfo.setDirection(arrayOfString2[2]);
        localTagInfo.setLabel(arrayOfString2[3]);
        localList.add(localTagInfo);
      }
      for (TagInfo localTagInfo : (List<TagInfo>) localList) {
        localPath.reset();
        int tagY;
        int tagX;
        // Map tag coordinates from the original image width to the screen width
        if (activity.screenWidth > originalWidth) {
          // On a screen wider than the image, the image is centred and only x shifts: screen width
          // 1080 and image width 720 move x by (1080-720)/2 = 180.
          tagX = (activity.screenWidth - originalWidth) / 2 + localTagInfo.getX();
          tagY = localTagInfo.getY();
        } else if (activity.screenWidth < originalWidth) {
          // On a narrower screen, both coordinates scale by screen width over image width with
          // integer division after multiplying: x 300, image 1080, screen 720 gives 300*720/1080 =
          // 200.
          tagX = localTagInfo.getX() * activity.screenWidth / originalWidth;
          tagY = localTagInfo.getY() * activity.screenWidth / originalWidth;
        } else {
          tagX = localTagInfo.getX();
          tagY = localTagInfo.getY();
        }
        // The box is 13 pixels wide per label character and 20 high, so a 3-character label gets a
        // 39 by 20 box; the text starts 3 in and sits on a baseline 15 down.
        localCanvas.drawRect(tagX, tagY, tagX + 13 * localTagInfo.getLabel().length(), 20 + tagY, localPaint1);
        localCanvas.drawText(localTagInfo.getLabel(), 3 + tagX, 15 + tagY, localPaint2);
        // A direction ending in "left" puts a left-pointing triangle on the box's left edge and a
        // dot 15 pixels left of it; any other value puts both on the right edge.
        if (localTagInfo.getDirection().endsWith("left")) {
          localPath.moveTo(tagX, tagY);
          localPath.lineTo(tagX - 10, 10 + tagY);
          localPath.lineTo(tagX, tagY + 20);
          localCanvas.drawCircle(-15 + tagX, 10 + tagY, 5.0F, localPaint3);
        } else {
          localPath.moveTo(13 * localTagInfo.getLabel().length() + tagX, tagY);
          localPath.lineTo(10 + (13 * localTagInfo.getLabel().length() + tagX), 10 + tagY);
          localPath.lineTo(13 * localTagInfo.getLabel().length() + tagX, tagY + 20);
          localCanvas.drawCircle(15 + (13 * localTagInfo.getLabel().length() + tagX), 10 + tagY, 5.0F, localPaint3);
        }
        localPath.close();
        localCanvas.drawPath(localPath, localPaint1);
        localCanvas.save(Canvas.ALL_SAVE_FLAG);
        localCanvas.restore();
      }
      String accout = activity.imageBaseUrl + "hotmom";
      String str5 = activity.baseUrlPath + "takepicture.jpg";
      // The same file path is used on every run, so each run overwrites the previous picture.
      File localFile = new File(str5);
      // Parent folders are created first so FileOutputStream does not fail on a missing path.
      if (!localFile.getParentFile().exists())
        localFile.getParentFile().mkdirs();
      // An IOException is only printed, and the upload below still runs with whatever file exists.
      try {
        BufferedOutputStream localBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(localFile));
        localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localBufferedOutputStream);
        localBufferedOutputStream.flush();
        localBufferedOutputStream.close();
        localBitmap.recycle();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
      Calendar localCalendar = Calendar.getInstance();
      // Calendar fields 1, 2, 5, 11, 12, 13, 14 are year, month, day of month, hour of day,
      // minute, second and millisecond. Month is zero-based, hence the +1. The result is
      // year-month-day-hour-minute-second-millisecond with no zero padding.
      String str7 = "" + localCalendar.get(1) + "-" + (1 + localCalendar.get(2)) + "-" + localCalendar.get(5) + "-" + localCalendar.get(11) + "-" + localCalendar.get(12) + "-" + localCalendar.get(13) + "-" + localCalendar.get(14);
      String str6 = activity.uploadSharePicture(localFile, accout, pageIndex, str7);
      // A result ending in "-1" means the upload failed and nothing is shared; otherwise the
      // result is the uploaded picture's address.
      if (!str6.endsWith("-1")) {
        activity.topicStore.share(targetKey, str6, activity);
      }
    }

    else{
      // This is reached only when no bitmap is available, so nothing is drawn or uploaded.
      Toast.makeText(activity,"获取图片失败",Toast.LENGTH_SHORT).show();
    }
        // Message 4 is sent on both paths.
        Message message1 = new Message();
        message1.what = 4;
        activity.uiHandler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        // Looper.loop blocks this thread until the Looper quits, so super.run runs only after
        // that.
        Looper.loop();
        super.run();
      }
    }

/*
 * Background worker that draws a topic's tags onto its image, saves the result as a JPEG and
 * uploads it for sharing. It first takes the cached bitmap for imagePath into
 * activity.placeholderBitmap when Hotmomsaid lists that uri as loaded. Each tag in tagsData is
 * parsed, its position is mapped from the originalWidth layout to the screen width, and it is
 * drawn as a dark box with a pointer and dot. The file goes through uploadSharePic with a
 * timestamp string, and a successful response is shared under callbackKey. Messages 1 and 4
 * bracket the work.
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

class ShareImageThread extends Thread {
    final Myshoucanghot activity;
    private final String imagePath;
    private final String tagsData;
    private final int originalWidth;
    private final int uploadType;
    private final String callbackKey;

    ShareImageThread(final Myshoucanghot myshoucanghot, final String imagePath,
                     final String tagsData, final int originalWidth,
                     final int type, final String id) {
        activity = myshoucanghot;
        this.imagePath = imagePath;
        this.tagsData = tagsData;
        this.originalWidth = originalWidth;
        this.uploadType = type;
        this.callbackKey = id;
    }

    public void run() {

        final Message msg = new Message();
        msg.what = 1;
        activity.handler.sendMessage(msg);
        Looper.prepare();

        // placeholderBitmap is replaced only when imagePath is in loadedUris and the cache
        // returns at least one bitmap. Otherwise the value it already held is used.
        for (int i = 0; i < Hotmomsaid.FadeInDisplayListener.loadedUris
                .size(); i++) {
            if (imagePath.equals(Hotmomsaid.FadeInDisplayListener.loadedUris
                    .get(i))) {

                LogUtils.logInfo("in");
                // findCachedBitmapsForImageUri is called twice: first to check for any match, then
                // to take the first one.
                if (MemoryCacheUtils.findCachedBitmapsForImageUri(imagePath, ImageLoader.getInstance()
                        .getMemoryCache()).size() != 0) {
                    activity.placeholderBitmap = (Bitmap) MemoryCacheUtils.findCachedBitmapsForImageUri(
                            imagePath, ImageLoader.getInstance().getMemoryCache()).get(0);
                    LogUtils.logInfo(activity.placeholderBitmap + "");

                }

            }

        }

        final List<TagInfo> tagInfoArrayList = new ArrayList<TagInfo>();

        if (activity.placeholderBitmap != null) {

            final int width = activity.placeholderBitmap.getWidth();
            final int height = activity.placeholderBitmap.getHeight();
            // Tags are drawn on an ARGB_8888 copy the size of the cached bitmap, so the cached
            // bitmap itself is left unchanged.
            final Bitmap newb = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            final Canvas cv = new Canvas(newb);
            cv.drawBitmap(activity.placeholderBitmap, 0, 0, null);
            final Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.BLACK);
            // Alpha 178 of 255 makes the boxes and pointers about 70% opaque black.
            mPaint.setAlpha(178);
            final Paint mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            mPaint2.setTextSize(12);
            mPaint2.setTypeface(Typeface.DEFAULT_BOLD);

            mPaint2.setColor(Color.WHITE);

            final Path mPath = new Path();
            final Paint mPaint3 = new Paint();
            mPaint3.setStyle(Paint.Style.FILL);
            mPaint3.setAntiAlias(true);
            mPaint3.setColor(Color.WHITE);
            // Tags are separated by '#', their fields by '|'
            final String[] tagArray = tagsData.split("#");
            for (int i = 0; i < tagArray.length; i++) {
                final TagInfo tagInfo = new TagInfo();
                // Each tag needs four fields, x|y|direction|label; e.g. "40|120|left|Hat" gives x
                // 40, y 120, direction left and label Hat. A non-numeric x or y, or fewer than
                // four fields, throws here.
                final String[] subTagArray = tagArray[i].split("\\|");
                tagInfo.setX(Integer.parseInt(subTagArray[0]));
                tagInfo.setY(Integer.parseInt(subTagArray[1]));
                tagInfo.setDirection(subTagArray[2]);
                tagInfo.setLabel(subTagArray[3]);
                tagInfoArrayList.add(tagInfo);
            }

            // Draw each tag as a label box with a pointer and a dot, scaled to the screen width
            for (final TagInfo tagInfo : tagInfoArrayList) {
                mPath.reset();

                int x;
                int y;
                // On a wider screen, y is kept and x shifts right by half the extra width: screen
                // 1080, original 720 and x 100 give 280. On a narrower screen, both coordinates
                // scale by screen/original with integer math: screen 480, original 720 and x 300
                // give 200.
                if (activity.screenWidth > originalWidth) {
                    x = tagInfo.getX() + (activity.screenWidth - originalWidth)
                            / 2;
                    y = tagInfo.getY();
                } else if (activity.screenWidth < originalWidth) {
                    x = tagInfo.getX() * activity.screenWidth / originalWidth;
                    y = tagInfo.getY() * activity.screenWidth / originalWidth;
                } else {
                    x = tagInfo.getX();
                    y = tagInfo.getY();
                }
                // Each box is 13 pixels per label character wide and 20 high, so a 4-character
                // label gives 52 by 20; the text sits 3 in and 15 down.
                cv.drawRect(x, y, x + tagInfo.getLabel().length() * 13,
                        y + 20, mPaint);

                cv.drawText(tagInfo.getLabel(), x + 3, +y + 15,
                        mPaint2);
                // A direction ending in left puts the pointer and dot 10 and 15 pixels left of the
                // box; any other direction puts them past its right edge.
                if (tagInfo.getDirection().endsWith("left")) {
                    mPath.moveTo(x, y);
                    mPath.lineTo(x - 10, y + 10);
                    mPath.lineTo(x, y + 20);

                    cv.drawCircle(x - 15, y + 10, 5, mPaint3);
                } else {

                    mPath.moveTo(x + tagInfo.getLabel().length() * 13, y);
                    mPath.lineTo(x + tagInfo.getLabel().length()
                            * 13 + 10, y + 10);
                    mPath.lineTo(x + tagInfo.getLabel().length()
                            * 13, y + 20);
                    cv.drawCircle(x + tagInfo.getLabel().length()
                            * 13 + 15, y + 10, 5, mPaint3);
                }

                mPath.close();
                cv.drawPath(mPath, mPaint);
                cv.save(Canvas.ALL_SAVE_FLAG);
                cv.restore();
            }

            final String newUrl = (activity.serverBaseUrl + "hotmom");
            final String mDirectoryPath = (activity
                    .imageRoot + "takepicture.jpg");
            final File imgFile = new File(mDirectoryPath);
            // Missing parent directories under imageRoot are created so that the FileOutputStream
            // can open takepicture.jpg.
            if (!imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }
            try {
                final BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(imgFile));
                // An IOException is only printed, and the upload below still runs.
                newb.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                newb.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final Calendar rightNow = Calendar.getInstance();
            int year = rightNow.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1; no field is zero-padded.
            int month = rightNow.get(Calendar.MONTH) + 1;
            int date = rightNow.get(Calendar.DAY_OF_MONTH);
            int hour = rightNow.get(Calendar.HOUR_OF_DAY);
            int minute = rightNow.get(Calendar.MINUTE);
            int second = rightNow.get(Calendar.SECOND);
            int millis = rightNow.get(Calendar.MILLISECOND);
            final String date8 = year + "-" + month + "-" + date + "-" + hour +
                    "-" + minute + "-" + second + "-" + millis;
            final String response = activity.uploadSharePic(
                    imgFile, newUrl, uploadType, date8);
            // A response ending in -1 shares nothing, but message 4 is still sent.
            if (!response.endsWith("-1")) {
                activity.topicDownloader.share(callbackKey,
                        response, activity);
            }

        } else {
            // Reached when no cached bitmap was found and placeholderBitmap was already null.
            Toast.makeText(activity, "获取图片失败",
                    Toast.LENGTH_SHORT).show();
        }
        Message doneMsg = new Message();
        doneMsg.what = 4;
        activity.handler.sendMessage(doneMsg);
        AppUtils.quitLoopAfterToasts();
        Looper.loop();
        super.run();
    }

}

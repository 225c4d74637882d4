/*
 * Publishes the drafted post on a background thread. It sends message 1 to the activity's handler
 * at the start and message 3 at the end. With no photo it calls postMessage with "nophone". With a
 * photo it saves the bitmap to a file and calls postMessageWithPicture with "yesphone". Both go to
 * serverUrl plus "hotmom" and carry the draft, the tip string lastTitle and the link path.
 * Afterwards it asks "hotmom/fatiedejifen" to award points and shows a Toast with the outcome.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.File;

class PostThread extends Thread
{
    final Onephone activity;

    PostThread(Onephone activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Message startMessage = new Message();
        startMessage.what = 1;
        this.activity.handler.sendMessage(startMessage);
        // The screen width is sent with the post.
        int width = this.activity.getWindowManager().getDefaultDisplay().getWidth();
        // The background number defaults to 5 and the text color to 12 when they are not stored;
        // both are sent as decimal strings.
        String backNum = new StringBuilder(String.valueOf(this.activity.backColorPrefs.getInt("backnum", 5))).toString();
        String textColor = new StringBuilder(String.valueOf(this.activity.backColorPrefs.getInt("textcolor", 12))).toString();
        if (this.activity.photoBitmap == null)
        {
            String url = this.activity.serverUrl + "hotmom";
            // In this branch tipSelected and tipIndex keep whatever values they already had.
            this.activity.postMessage("nophone", url, this.activity.draftText, this.activity.fashionFlag, this.activity.category, this.activity.draftTip, "", backNum, textColor, 0.0F, this.activity.textSize, this.activity.nickName,
                    "no", this.activity.tapCount, this.activity.lastTitle, width, this.activity.tipSelected, this.activity.tipIndex, this.activity.lastPath);
        }
        else
        {
            // The tip summary in lastTitle was built before this thread started, so clearing the
            // tip lists does not change what is posted.
            this.activity.tipItems.clear();
            this.activity.tipButtons.clear();
            String picturePath = this.activity.saveBitmapToFile(this.activity.photoBitmap);
            File pictureFile = new File(picturePath);
            String url = this.activity.serverUrl + "hotmom";
            // The photo's height and width are stored before the call, so the post carries the
            // image size in these two fields.
            this.activity.tipIndex = this.activity.photoBitmap.getHeight();
            this.activity.tipSelected = this.activity.photoBitmap.getWidth();
            this.activity.postMessageWithPicture("yesphone", pictureFile, url, this.activity.draftText, this.activity.fashionFlag, this.activity.category, this.activity.draftTip, "",
                    backNum, textColor, 0.0F, this.activity.textSize, this.activity.nickName, "no", this.activity.tapCount, this.activity.lastTitle, width, this.activity.tipSelected, this.activity.tipIndex, this.activity.lastPath);
        }
        String userJson = "{'userid':'" + this.activity.getSharedPreferences("uerid", 0).getLong("ID", 0L) + "'}";
        LogUtils.logInfo(userJson);
        Looper.prepare();
        // Only the exact reply "0" counts as success; a null reply or any other reply shows the
        // failure Toast.
        if ("0".equals(ApiClient.postToPath("hotmom", "fatiedejifen", null, userJson)))
        {
            Toast.makeText(this.activity, "恭喜您发帖成功,积分+5", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this.activity, R.string.fail, Toast.LENGTH_SHORT).show();
        }
        Message doneMessage = new Message();
        doneMessage.what = 3;
        this.activity.handler.sendMessage(doneMessage);
        AppUtils.quitLoopAfterToasts();
        // Runs the queued Toast work until this thread's looper is quit.
        Looper.loop();
        super.run();
    }
}

/*
 * Handles a tap on a topic image. It saves the row position and sends logged-out users (stored ID
 * 0) to LoginGate. Otherwise it either shares through topicDownloader or hands the remote image
 * with its type and size to postComment.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ImageItemClickListener implements View.OnClickListener {
    final Myshoucanghot.TopicAdapter item;
    private final int position;
    private final String type;
    private final String topicUrl;
    private final String imageUrl;
    private final String localPath;
    private final Integer width;
    private final Integer height;

    ImageItemClickListener(final Myshoucanghot.TopicAdapter adapter,
                           final int position, final String type,
                           final String topicUrl, final String imageUrl,
                           final String localPath, final Integer width,
                           final Integer height) {
        item = adapter;
        this.position = position;
        this.type = type;
        this.topicUrl = topicUrl;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
        this.width = width;
        this.height = height;
    }

    public void onClick(final View view) {

        item.outer.positionEditor.putInt("positionshoucang", position);
        item.outer.positionEditor.commit();
        LogUtils.logError(String.valueOf(position));

        final SharedPreferences userPrefs = item.outer.getSharedPreferences(
                "uerid", Context.MODE_PRIVATE);
        // getLong returns 0 when no ID is stored, which is treated as not logged in.
        final Long idreturn = userPrefs.getLong("ID", 0);

        if (idreturn == 0) {
            final LoginGate lg = new LoginGate(
                    item.outer);
            lg.checkLogin(item.outer,
                    Personshezhi.class);
        } else {

            // An empty type, or the literal text "null", shares the remote imageUrl directly.
            if (type.equals("null") || type.equals("")) {

                item.outer.topicDownloader.share(
                        topicUrl, imageUrl, item.outer);

            } else {
                LogUtils.logError(localPath);
                // With a type set, an empty or "null" localPath sends the remote image, type,
                // width and height to postComment. Any other localPath is shared directly in place
                // of imageUrl.
                if (localPath.equals("") || localPath.equals("null"))
                    item.outer.postComment(topicUrl, imageUrl,
                            type, width, height);

                else

                    item.outer.topicDownloader.share(
                            topicUrl, localPath, item.outer);

            }

        }


    }

}

/*
 * Opens the Discuss screen for one post from the Myfabuhot list. The adapter builds one listener
 * per row holding that post's text, styling, author and counts. A click saves the row position and
 * a screen marker to preferences, copies every field into the Intent extras, starts Discuss and
 * finishes the current activity.
 */
package com.taltator.hotmomeveryday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaid.Discuss;

/**
 * 列表项点击跳话题
 */
class PostClickListener implements View.OnClickListener
{
    private final int position;
    private final String phone;
    private final String topicTitle;
    private final String titleText;
    private final String bodyText;
    private final Integer textSize;
    private final Integer textSizeTitle;
    private final Integer backColor;
    private final Integer textColor;
    private final String userName;
    private final Integer likeCount;
    private final Integer replyCount;
    private final Integer topicId;
    private final String exString;
    final Myfabuhot.PostAdapter postAdapter;

    PostClickListener(Myfabuhot.PostAdapter postAdapter, int position, String phone, String topicTitle, String titleText,
                      String bodyText, Integer textSize, Integer textSizeTitle, Integer backColor,
                      Integer textColor, String userName, Integer likeCount, Integer replyCount,
                      Integer topicId, String extra)
    {
        this.postAdapter = postAdapter;
        this.position = position;
        this.phone = phone;
        this.topicTitle = topicTitle;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.textSize = textSize;
        this.textSizeTitle = textSizeTitle;
        this.backColor = backColor;
        this.textColor = textColor;
        this.userName = userName;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.topicId = topicId;
        this.exString = extra;
    }

    @Override
    public void onClick(View v)
    {
        // commit() writes synchronously, so the saved position and the "myfabu" marker are stored
        // before this activity finishes.
        postAdapter.owner.positionEditor.putInt("positionfabu", position);
        postAdapter.owner.positionEditor.putString("classname", "myfabu");
        postAdapter.owner.positionEditor.commit();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("biaoti", topicTitle);
        bundle.putString("title", titleText);
        bundle.putString("text", bodyText);
        // putInt unboxes each Integer field, so a null size, color, count or topicId throws
        // NullPointerException here.
        bundle.putInt("textsize", textSize);
        bundle.putInt("textsizetitle", textSizeTitle);
        bundle.putInt("backcolor", backColor);
        bundle.putInt("textcolor", textColor);
        bundle.putString("username", userName);
        bundle.putInt("dianzan", likeCount);
        bundle.putInt("fandui", replyCount);
        bundle.putInt("topicid", topicId);
        bundle.putString("exString", exString);
        intent.setClass(postAdapter.owner,
                Discuss.class);
        intent.putExtras(bundle);
        postAdapter.owner.startActivity(intent);
        // finish() removes this screen from the back stack, so leaving Discuss does not come back
        // to this list instance.
        postAdapter.owner.finish();
    }
}

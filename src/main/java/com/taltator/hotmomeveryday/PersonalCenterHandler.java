/*
 * Runs on the personal center's looper and applies results prepared by PersonalCenterLoadThread
 * and TopicDeleteThread. Message 1 shows loading. Message 2 hides it, copies the loaded counts and
 * lists into views and builds fresh grid adapters. Message 3 reloads through loadUserInfo and is
 * sent by TopicDeleteThread after a deletion. Messages 4 to 6 only hide the loading indicator.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

class PersonalCenterHandler extends Handler {
    final Personalcenter owner;

    PersonalCenterHandler(Personalcenter personalcenter) {
        this.owner = personalcenter;
    }

    @Override
    public void handleMessage(Message messages) {
        switch (messages.what) {
            case 1:
                this.owner.serviceHelper.showLoading();
                break;
            case 2:
                this.owner.serviceHelper.hideLoading();
                // Each category count above 500 selects the first badge drawable, otherwise the
                // second; for example, spareIndexW of 600 gives fashionistas1 and 500 gives
                // fashionistas2.
                if (this.owner.spareIndexW > 500) {
                    this.owner.fashionistasView.setBackgroundResource(R.drawable.fashionistas1);
                } else {
                    this.owner.fashionistasView.setBackgroundResource(R.drawable.fashionistas2);
                }
                if (this.owner.spareIndexX > 500) {
                    this.owner.nutritionView.setBackgroundResource(R.drawable.nutrition_got_talent1);
                } else {
                    this.owner.nutritionView.setBackgroundResource(R.drawable.nutrition_got_talent2);
                }
                if (this.owner.spareIndexY > 500) {
                    this.owner.healthNutView.setBackgroundResource(R.drawable.health_nut1);
                } else {
                    this.owner.healthNutView.setBackgroundResource(R.drawable.health_nut2);
                }
                // The nickname and address come from the first entries only, and each is skipped
                // when the load produced no entry.
                if (this.owner.headerItems.size() != 0) {
                    // 用户名
                    this.owner.userNameView.setText((String) ((HashMap<?, ?> )
                            this.owner.headerItems.get(0)).get("user_nick_name"));
                }
                if (this.owner.shareItems.size() != 0) {
                    // 地址
                    this.owner.addressView.setText((String) ((HashMap<?, ?>)
                            this.owner.shareItems.get(0)).get("user_address"));
                }
                // counter
                this.owner.collectionCountView.setText("" + this.owner.counter);
                // praised
                this.owner.praisedView.setText("被赞" + this.owner.spareIndexK + "次");
                // With no help names, the count reads "0" and the tip view is removed from layout;
                // otherwise the first name's text is shown as the count and the tip is made
                // visible.
                if (this.owner.helpNames.size() == 0) {
                    this.owner.phoneCountView.setText("0");
                    this.owner.tipView.setVisibility(View.GONE);
                } else {
                    this.owner.phoneCountView.setText(new StringBuilder(String.valueOf((String)
                            this.owner.helpNames.get(0))).toString());
                    this.owner.tipView.setVisibility(View.VISIBLE);
                }
                // totalCount is the sum of the two reply counts computed by the loader, pageSize
                // holds the "getguanzhu" result and pageNumber holds the "getbeiguanzhu" result.
                this.owner.replayCountView.setText("" + this.owner.totalCount);
                this.owner.focusCountView.setText("" + this.owner.pageSize);
                // fans
                this.owner.fansCountView.setText("" + this.owner.pageNumber);
                // New adapters are created on each message 2, so the grids read the freshly filled
                // lists; pictureAdapter is kept because TopicClickListener2 calls
                // notifyDataSetChanged on it.
                Personalcenter.TopicAdapter ht1 = this.owner.new TopicAdapter();
                this.owner.pictureAdapter = ht1;
                this.owner.photoGrid.setAdapter(ht1);
                Personalcenter.HeaderAdapter hhHeaderAdapter = this.owner.new HeaderAdapter();
                this.owner.phoneGrid.setAdapter(hhHeaderAdapter);
                break;
            case 3:
                this.owner.loadUserInfo();
                break;
            case 4:
                this.owner.serviceHelper.hideLoading();
                break;
            case 5:
                this.owner.serviceHelper.hideLoading();
                break;
            case 6:
                this.owner.serviceHelper.hideLoading();
                break;
        }
        super.handleMessage(messages);
    }
}

/*
 * Main-thread handler for PersonalHomePage that turns worker messages into UI changes.
 * PersonalHomePageLoadThread and FollowUserThread send 1 before their network work to show
 * loading. The load thread sends 2 once it has filled the page's fields, and this handler then
 * renders them. FollowUserThread sends 3 to reload through refreshData, and codes 4 to 6 only hide
 * the loading view.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Handler;
import android.os.Message;

import com.taltator.hotmomeveryday.R;

import java.util.HashMap;

class PersonalHomePageHandler extends Handler {
    final PersonalHomePage personalHomePage;

    PersonalHomePageHandler(PersonalHomePage personalHomePage) {
        this.personalHomePage = personalHomePage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                personalHomePage.dataService.showLoading();
                break;

            case 2:
                personalHomePage.dataService.hideLoading();
                // The button shows the followed label when the viewed user's id is in followedIds,
                // which the load thread fills from the logged-in user's follow list.
                if (personalHomePage.followedIds.contains(personalHomePage.userId)) {
                    personalHomePage.focusOnButton.setText("已关注");
                } else {
                    personalHomePage.focusOnButton.setText("加关注");
                }

                // replayCount, focusOnCount and fansCount are the three per-class counts parsed by
                // the load thread; each badge switches at a strict 500, so 501 picks the first
                // drawable and 500 the second.
                if (personalHomePage.replayCount > 500) {
                    personalHomePage.fashionistasImage.setBackgroundResource(R.drawable.fashionistas1);
                } else {
                    personalHomePage.fashionistasImage.setBackgroundResource(R.drawable.fashionistas2);
                }

                if (personalHomePage.focusOnCount > 500) {
                    personalHomePage.nutritionImage.setBackgroundResource(R.drawable.nutrition_got_talent1);
                } else {
                    personalHomePage.nutritionImage.setBackgroundResource(R.drawable.nutrition_got_talent2);
                }

                if (personalHomePage.fansCount > 500) {
                    personalHomePage.healthNutImage.setBackgroundResource(R.drawable.health_nut1);
                } else {
                    personalHomePage.healthNutImage.setBackgroundResource(R.drawable.health_nut2);
                }

                personalHomePage.userName.setText(personalHomePage.nickName);
                // userInfoList is null or empty when the load failed or there is no address data;
                // the address view is then left as it is.
                if (personalHomePage.userInfoList != null && !personalHomePage.userInfoList.isEmpty()) {
                    personalHomePage.addressView.setText((String) ((HashMap) personalHomePage.userInfoList.get(0)).get("user_address"));
                }
                // pageIndex holds the value parsed from the user/getbepraisednum reply.
                personalHomePage.praisedView.setText("被赞" + personalHomePage.pageIndex + "次");
                personalHomePage.phoneCountView.setText(personalHomePage.phoneCount + "");
                // This view shows replyCount, the sum of posted and answered replies, while
                // replayCount above is a class count.
                personalHomePage.replayCountView.setText(personalHomePage.replyCount + "");
                personalHomePage.focusOnCountView.setText(personalHomePage.followCount + "");
                personalHomePage.fansCountView.setText(personalHomePage.beFollowedCount + "");
                // A new PhotoAdapter is attached on every code 2, replacing the grid's previous
                // adapter.
                PersonalHomePage.PhotoAdapter photoAdapter = personalHomePage.new PhotoAdapter();
                personalHomePage.photoGrid.setAdapter(photoAdapter);
                break;
            case 3:
                personalHomePage.refreshData();
                break;
            case 4:
                personalHomePage.dataService.hideLoading();
                break;
            case 5:
                personalHomePage.dataService.hideLoading();
                break;
            case 6:
                personalHomePage.dataService.hideLoading();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

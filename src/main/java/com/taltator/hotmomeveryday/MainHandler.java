/*
 * Updates the main activity's bottom tabs on the UI thread in response to message codes. Code
 * 0x0001 shows the loading indicator. Code 0x0002 hides it, recomputes whether the personal-center
 * tab carries a dot, and redraws all five tab icons for the current tab. Any other code reaches
 * only Handler's default handling.
 */
package com.taltator.hotmomeveryday;

import android.os.Handler;
import android.os.Message;

/**
 * Built with Handler's no-argument constructor, so it handles messages on the Looper of the thread
 * that creates it.
 */
class MainHandler extends Handler {
    final Activity_main activity;

    MainHandler(Activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {// 注册处理事件函数
        switch (msg.what) {
            case 0x0001:
                activity.serviceHelper.showLoading();
                break;
            case 0x0002:
                activity.serviceHelper.hideLoading();
                // 设置个人中心小点
                if (activity.tabList.size() == 0) {
                    // The flag is stored on the activity and keeps its value until the next 0x0002
                    // message.
                    activity.personalCenterDot = false;
                } else {
                    activity.personalCenterDot = true;
                }
                // 设置标签图片（当前选中的标签）
                int currentTab = ((android.widget.TabHost) activity.findViewById(R.id.myTabHost)).getCurrentTab();
                // Each branch gives the selected tab its alternate drawable and resets the other
                // three to their usual ones; for example, tab 2 with a non-empty tabList sets
                // tabIcon2 to fatieblue and tabIcon4 to gerenzhonxinhuidian.
                if (currentTab == 0) { // 设置点击图片
                    activity.tabIcon0.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.lamashuozi));
                    activity.tabIcon1.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.jkjihua));
                    activity.tabIcon2.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.fatiegray));
                    activity.tabIcon3.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yyhui));
                    // The branches for currentTab 0 to 3 use gerenzhonxinhuidian and gerenzhonxinhui
                    // for tabIcon4. Only the default branch uses gerenzhonxindian and
                    // gerenzhonxin.
                    if (activity.personalCenterDot) {// 设置有小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhuidian));
                    } else {// 设置没小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhui));
                    }
                } else if (currentTab == 1) { // 健康计划，设置点击图片
                    activity.tabIcon0.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.lamashuo));
                    activity.tabIcon1.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.jkjihuazi));
                    activity.tabIcon2.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.fatiegray));
                    activity.tabIcon3.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yyhui));
                    if (activity.personalCenterDot) {// 设置有小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhuidian));
                    } else {// 设置没小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhui));
                    }
                } else if (currentTab == 2) { // 发帖，设置点击图片
                    activity.tabIcon0.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.lamashuo));
                    activity.tabIcon1.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.jkjihua));
                    activity.tabIcon2.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.fatieblue));
                    activity.tabIcon3.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yyhui));
                    if (activity.personalCenterDot) {// 设置有小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhuidian));
                    } else {// 设置没小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhui));
                    }
                } else if (currentTab == 3) { // 设置点击图片
                    activity.tabIcon0.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.lamashuo));
                    activity.tabIcon1.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.jkjihua));
                    activity.tabIcon2.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.fatiegray));
                    activity.tabIcon3.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yyzi));
                    if (activity.personalCenterDot) {// 设置有小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhuidian));
                    } else {// 设置没小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxinhui));
                    }
                } else { // 个人中心默认
                    activity.tabIcon0.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.lamashuo));
                    activity.tabIcon1.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.jkjihua));
                    activity.tabIcon2.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.fatiegray));
                    activity.tabIcon3.setImageDrawable(activity.getResources()
                            .getDrawable(R.drawable.yyhui));
                    if (activity.personalCenterDot) {// 设置有小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxindian));
                    } else {// 设置没小点图片
                        activity.tabIcon4.setImageDrawable(activity
                                .getResources().getDrawable(
                                        R.drawable.gerenzhonxin));
                    }
                }
                break;
        }
        // Every message, handled or not, is passed on to Handler's base handleMessage after the
        // switch.
        super.handleMessage(msg);
    }
}

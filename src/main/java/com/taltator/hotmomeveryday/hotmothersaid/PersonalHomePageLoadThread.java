/*
 * Loads everything a PersonalHomePage shows, on a background thread. It sends message 1 so the
 * handler shows loading, makes ten ApiClient calls one after another, and parses the replies into
 * fields of personalHomePage. It then sends message 2 so PersonalHomePageHandler renders those
 * fields on the main thread. Toasts report empty or failed loads, which is why a Looper is
 * prepared here, and each request body is a single-quoted JSON-like string built by concatenation.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.service.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

class PersonalHomePageLoadThread extends Thread {
    final PersonalHomePage personalHomePage;

    PersonalHomePageLoadThread(PersonalHomePage personalHomePage) {
        this.personalHomePage = personalHomePage;
    }

    @Override
    public synchronized void run() {
        Message message = new Message();
        message.what = 1;
        personalHomePage.messageHandler.sendMessage(message);

        // loginId is the logged-in user, read from the "uerid" preferences under "ID" and
        // defaulting to 0; only the follow-list request uses it, and the rest use the viewed
        // user's id.
        Long loginId = personalHomePage.getSharedPreferences("uerid", 0).getLong("ID", 0L);
        // photoList is emptied first so photos from an earlier load are not kept.
        personalHomePage.photoList.clear();

        final String addressParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String praisedParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String postsParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String replyPostedParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String replyAnsweredParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String beFollowedParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String followedParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String photoParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String classCountsParams = "{'userid':'" + personalHomePage.userId + "'}";
        final String followListParams = "{'userid':'" + loginId + "'}";

        // Looper.prepare must come before the Toast calls below, which need a Looper on the
        // calling thread.
        Looper.prepare();
        String addressResult = ApiClient.postToPath("user", "getaddress", null, addressParams);
        String praisedResult = ApiClient.postToPath("user", "getbepraisednum", null, praisedParams);
        String postsResult = ApiClient.postToPath("user", "getfabu", null, postsParams);
        String replyPostedResult = ApiClient.postToPath("user", "gethuifupubyid", null, replyPostedParams);
        String replyAnsweredResult = ApiClient.postToPath("user", "gethuifudabyid", null, replyAnsweredParams);
        String beFollowedResult = ApiClient.postToPath("user", "getbeiguanzhu", null, beFollowedParams);
        String followedResult = ApiClient.postToPath("user", "getguanzhu", null, followedParams);
        String photoResult = ApiClient.postToPath("hotmom", "getpicture", null, photoParams);
        String classCountsResult = ApiClient.postToPath("user", "getdianzan", null, classCountsParams);
        String followListResult = ApiClient.postToPath("user", "getguanzhulist", null, followListParams);
        // Only the first five replies are checked for null; any null among them skips parsing and
        // shows the fail toast.
        if (addressResult != null
                && praisedResult != null
                && postsResult != null
                && replyPostedResult != null
                && replyAnsweredResult != null) {
            // An address reply of exactly "0" shows a no-more-information toast but does not by
            // itself stop parsing.
            if (addressResult.compareTo("0") == 0) {
                Toast.makeText(personalHomePage, "亲，没有更多信息了", Toast.LENGTH_LONG).show();
            }

            // Parsing is skipped only when the address reply is "0" and each of the other four
            // compares to "0" as exactly 1, as "1" does; that case shows the noend string.
            if (addressResult.compareTo("0") != 0
                    || praisedResult.compareTo("0") != 1
                    || postsResult.compareTo("0") != 1
                    || replyPostedResult.compareTo("0") != 1
                    || replyAnsweredResult.compareTo("0") != 1) {
                personalHomePage.userInfoList = ApiClient.parseAddresses(addressResult);
                personalHomePage.pageIndex = ApiClient.parseLastTopicId(praisedResult);
                personalHomePage.phoneCount = ApiClient.parseNum(postsResult);
                personalHomePage.postedReplyCount = ApiClient.parseNum(replyPostedResult);
                personalHomePage.answeredReplyCount = ApiClient.parseNum(replyAnsweredResult);
                // replyCount sums posted and answered replies, and the page shows it as its reply
                // total.
                personalHomePage.replyCount = personalHomePage.postedReplyCount + personalHomePage.answeredReplyCount;
                personalHomePage.beFollowedCount = ApiClient.parseNum(beFollowedResult);
                personalHomePage.followCount = ApiClient.parseNum(followedResult);

                ArrayList<HashMap<Object, Object>> photos = ApiClient.parseTopicPhones(photoResult);
                int photosCount = photos.size();
                for (int i = 0; i < personalHomePage.photoList.size(); i++) {
                    if (personalHomePage.photoList.get(i).size() == 0) {
                        personalHomePage.photoList.remove(i);
                    }
                }
                for (int i = 0; i < photosCount; i++) {
                    personalHomePage.photoList.add(photos.get(i));
                }

                ArrayList<HashMap<Object, Object>> classCounts = ApiClient.parseClassCounts(classCountsResult);
                int classCountsCount = classCounts.size();
                // Each class row is mapped by its clsstr label: 时尚 to replayCount, 营养 to
                // focusOnCount, 健康 to fansCount. Other labels are ignored, and a label missing
                // from the reply leaves that field at its earlier value.
                for (int i = 0; i < classCountsCount; i++) {
                    HashMap<Object, Object> classCount = new HashMap<>();
                    classCount = classCounts.get(i);

                    if (classCount.get("clsstr").equals("时尚")) {
                        personalHomePage.replayCount = (Integer) classCount.get("tnum");
                    } else if (classCount.get("clsstr").equals("营养")) {
                        personalHomePage.focusOnCount = (Integer) classCount.get("tnum");
                    } else if (classCount.get("clsstr").equals("健康")) {
                        personalHomePage.fansCount = (Integer) classCount.get("tnum");
                    }
                }

                // followedIds collects the ids the logged-in user follows; the handler checks the
                // viewed user's id against it to label the follow button.
                ArrayList<Integer> followedIds = ApiClient.parseTopicIds(followListResult);
                for (int i = 0; i < followedIds.size(); i++) {
                    personalHomePage.followedIds.add(followedIds.get(i));
                }
            } else {
                Toast.makeText(personalHomePage, R.string.noend, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(personalHomePage, R.string.fail, Toast.LENGTH_SHORT).show();
        }

        // Message 2 is sent on every path, so loading is hidden and the page rendered even after a
        // failure toast.
        Message message1 = new Message();
        message1.what = 2;
        personalHomePage.messageHandler.sendMessage(message1);

        Looper.loop();
        super.run();
    }
}

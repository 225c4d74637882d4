/*
 * Background loader for the personal center. It announces loading with message 1 and sends eleven
 * server requests, ten keyed by the stored user ID and one by the expert name. It parses the
 * replies into the owner's shared fields and lists, then sends message 2 so PersonalCenterHandler
 * fills the views from them on the UI thread. A Looper is prepared so the failure toast can be
 * shown from this thread.
 */
package com.taltator.hotmomeveryday;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taltator.hotmomeveryday.service.ApiClient;
import com.taltator.hotmomeveryday.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

class PersonalCenterLoadThread extends Thread {
    final Personalcenter owner;

    PersonalCenterLoadThread(Personalcenter personalcenter) {
        this.owner = personalcenter;
    }

    @Override
    public synchronized void run() {
        Message message = new Message();
        message.what = 1;
        this.owner.handler.sendMessage(message);
        Long hhLong = this.owner.getSharedPreferences("uerid", Context.MODE_PRIVATE).getLong("ID", 0);
        // These lists are cleared before any request, so a failed load leaves the picture, header
        // and help lists empty, while shareItems and the counters keep their previous values.
        this.owner.pictureItems.clear();
        this.owner.headerItems.clear();
        this.owner.helpNames.clear();
        // Request bodies are single-quoted JSON-like strings; for example, user ID 42 gives
        // {'userid':'42'}.
        String valueMap = "{'userid':'" + hhLong + "'}";
        String valueMap1 = "{'userid':'" + hhLong + "'}";
        String valueMap2 = "{'userid':'" + hhLong + "'}";
        String valueMap3 = "{'userid':'" + hhLong + "'}";
        String valueMap4 = "{'userid':'" + hhLong + "'}";
        String valueMap5 = "{'userid':'" + hhLong + "'}";
        String valueMap6 = "{'userid':'" + hhLong + "'}";
        String valueMap7 = "{'userid':'" + hhLong + "'}";
        String valueMap8 = "{'userid':'" + hhLong + "'}";
        // Only the help-number request is keyed by the owner's userName instead of the ID.
        String valueMap9 = "{'expertname':'" + this.owner.userName + "'}";
        String valueMap10 = "{'userid':'" + hhLong + "'}";
        // Looper.prepare must come before Toast.makeText on this non-UI thread, because a Toast
        // needs a Looper on the calling thread.
        Looper.prepare();
        String str = ApiClient.postToPath("user", "getaddress", null, valueMap);
        String str1 = ApiClient.postToPath("user", "getbepraisednum", null, valueMap1);
        String str2 = ApiClient.postToPath("user", "gethuifupubyid", null, valueMap2);
        String str3 = ApiClient.postToPath("user", "gethuifudabyid", null, valueMap3);
        String str4 = ApiClient.postToPath("user", "getbeiguanzhu", null, valueMap4);
        String str5 = ApiClient.postToPath("user", "getguanzhu", null, valueMap5);
        String str6 = ApiClient.postToPath("hotmom", "getpicture", null, valueMap6);
        String str7 = ApiClient.postToPath("user", "getdianzan", null, valueMap7);
        String str8 = ApiClient.postToPath("hotmom", "gethelpnum", null, valueMap9);
        String str9 = ApiClient.postToPath("user", "getuserphoneandnickname", null, valueMap8);
        String str10 = ApiClient.postToPath("user", "shoucang", null, valueMap10);
        // All eleven replies must be non-null; otherwise only the failure toast is shown and
        // nothing is parsed.
        if (str != null && str1 != null && str2 != null && str3 != null && str4 != null &&
                str5 != null && str6 != null && str7 != null && str9 != null && str8 != null && str10 != null) {
            // Parsing is skipped only when the address reply is exactly "0" and every other reply
            // compares to "0" with result 1, for instance the single character "1"; any other
            // combination parses all replies.
            if (str.compareTo("0") != 0 || str1.compareTo("0") != 1 || str2.compareTo("0") != 1
                    || str3.compareTo("0") != 1 || str4.compareTo("0") != 1 ||
                    str5.compareTo("0") != 1 || str6.compareTo("0") != 1 || str7.compareTo("0")
                    != 1 || str9.compareTo("0") != 1 || str8.compareTo("0") != 1 || str10.compareTo("0") != 1) {
                this.owner.shareItems = ApiClient.parseAddresses(str);
                this.owner.spareIndexK = ApiClient.parseLastTopicId(str1);
                this.owner.selectedCount = ApiClient.parseNum(str2);
                this.owner.pendingCount = ApiClient.parseNum(str3);
                // For example, 3 replies of one kind and 4 of the other give totalCount 7, which
                // the handler shows as the reply count.
                this.owner.totalCount = this.owner.selectedCount + this.owner.pendingCount;
                this.owner.pageNumber = ApiClient.parseNum(str4);
                this.owner.pageSize = ApiClient.parseNum(str5);
                this.owner.counter = ApiClient.parseNum(str10);
                //tpoic
                ArrayList<HashMap<Object, Object>> arraylist = ApiClient.parseTopicPhones(str6);
                int h1 = arraylist.size();
                // Walking backwards lets remove(j) drop empty maps without shifting the entries
                // not yet checked.
                for (int j = this.owner.pictureItems.size() - 1; j >= 0; j--) {
                    if (((HashMap<?, ?>) this.owner.pictureItems.get(j)).size() == 0) {
                        this.owner.pictureItems.remove(j);
                    }
                }
                for (int j = 0; j < h1; j++) {
                    this.owner.pictureItems.add(arraylist.get(j));
                }
                // zan
                ArrayList<HashMap<Object, Object>> arraylist1 = ApiClient.parseClassCounts(str7);
                int h2 = arraylist1.size();
                int i2 = 0;
                while (i2 < h2) {
                    HashMap<?, ?> hashmap = new HashMap<>();
                    hashmap = arraylist1.get(i2);
                    // Each entry's "clsstr" label selects the field that receives its "tnum"
                    // count; other labels leave the three fields at their previous values, which
                    // the handler compares with 500.
                    if (hashmap.get("clsstr").equals("时尚"))
                        this.owner.spareIndexW = (Integer) hashmap.get("tnum");
                    else if (hashmap.get("clsstr").equals("营养"))
                        this.owner.spareIndexX = (Integer) hashmap.get("tnum");
                    else if (hashmap.get("clsstr").equals("健康"))
                        this.owner.spareIndexY = (Integer) hashmap.get("tnum");
                    i2++;
                }
                // head
                ArrayList<HashMap<Object, Object>> arraylist2 = ApiClient.parseNickNames(str9);
                int i1 = arraylist2.size();
                for (int k = 0; k < i1; k++) {
                    this.owner.headerItems.add(arraylist2.get(k));
                }
                ArrayList<String> arraylist3 = ApiClient.parseExpertNames(str8);
                int l = 0;
                while (l < arraylist3.size()) {
                    this.owner.helpNames.add(arraylist3.get(l));
                    l++;
                }
            }
        } else {
            Toast.makeText(this.owner, R.string.fail, Toast.LENGTH_SHORT).show();
        }
        // Message 2 is sent after success and failure alike, so the handler always hides the
        // loading indicator.
        Message message1 = new Message();
        message1.what = 2;
        this.owner.handler.sendMessage(message1);
        AppUtils.quitLoopAfterToasts();
        // Looper.loop blocks this thread while it processes its message queue until the looper
        // quits, so super.run() runs only after that.
        Looper.loop();
        super.run();
    }
}

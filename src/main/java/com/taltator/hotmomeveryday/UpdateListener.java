/*
 * Receives the result of a Umeng update check for Activity_main and acts on the status code.
 * Status 0 opens Umeng's update dialog with the returned info, 2 and 3 show the nowifi and
 * timeover string toasts, and any other status is ignored.
 */
package com.taltator.hotmomeveryday;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.taltator.hotmomeveryday.util.LogUtils;

class UpdateListener implements UmengUpdateListener
{
    final Activity_main activity;

    UpdateListener(Activity_main activity)
    {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                 UpdateResponse updateInfo)
    {
        switch (updateStatus)
        {
            case 0: // has update
                LogUtils.logError("UmengUpdateAgent2222222222222222");
                UmengUpdateAgent.showUpdateDialog(activity, updateInfo);
                break;
            case 2: // none wifi
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.nowifi),
                        Toast.LENGTH_SHORT).show();
                break;
            case 3: // time out
                Toast.makeText(activity,
                        activity.getResources().getString(R.string.timeover),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}

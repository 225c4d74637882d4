package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

/**
 * Group 0 submits the post and group 1 checks the expert list.
 */
class GroupClickSubmitListener implements ExpandableListView.OnGroupClickListener
{
	final Onephone activity;

	GroupClickSubmitListener(Onephone activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id)
	{

		// When flag is set, fashionFlag is replaced by a fixed label before it is sent.
		if (activity.flag)
		{
			activity.fashionFlag = "时尚";
		}

		if (groupPosition == 0)
		{
			// The fields stay plain text; the upload encodes every value once.
			activity.draftTip = activity.titleEdit.getText().toString();
			// Builds "left|top|direct|text#" for each placed tip, e.g. "10|20|left|milk#".
			// Indexes in tipOffsets were deleted and are skipped. A tip with no stored
			// position takes the current tipLeft and tipTop.
			activity.lastTitle = "";
			for (int i = 0; i < activity.tipButtons.size(); i++)
			{
				if (!activity.tipOffsets.contains(i))
				{
					activity.lastTitle = activity.lastTitle
							+ activity.tipPrefs.getInt(i + "lastlefttip",
							activity.tipLeft) + "|"
							+ activity.tipPrefs.getInt(i + "lasttoptip",
							activity.tipTop) + "|"
							+ activity.tipPrefs.getString(i + "direct", "")
							+ "|"
							+ activity.tipPrefs.getString(i + "text", "")
							+ "#";
				}
			}
			LogUtils.logError(activity.lastTitle);
			activity.lastPath = activity.tipPrefs.getString("link", "");

			// An empty title blocks posting and shows a short toast. The popup closes either way.
			if (activity.draftTip.equals(""))
			{
				Toast.makeText(activity, "亲,信息不全,请补充完整",
						Toast.LENGTH_SHORT).show();
			} else
			{
				activity.startPosting();
			}

			activity.popupWindow.dismiss();

		} else
		{
			if (groupPosition == 1)
			{
				if (activity.userList.size() == 0)
				{
					Toast.makeText(activity, "亲,目前还木有达人哦~",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

		// Returning false lets the list still expand or collapse the group.
		return false;
	}
}

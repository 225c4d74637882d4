package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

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

		// When flag is set, fashionFlag is replaced by a fixed label before it is encoded.
		if (activity.flag)
		{
			activity.fashionFlag = "时尚";
		}

		if (groupPosition == 0)
		{
			try
			{
				// These fields are replaced in place by their URL-encoded form.
				activity.draftText = URLEncoder.encode(activity.draftText,
						"UTF-8");
				activity.fashionFlag = URLEncoder.encode(
						activity.fashionFlag, "UTF-8");
				activity.category = URLEncoder.encode(activity.category,
						"UTF-8");
				activity.draftTip = activity.titleEdit.getText().toString();
				activity.draftTip = URLEncoder.encode(activity.draftTip,
						"UTF-8");
				activity.lastTitle = activity.tipsButton.getText().toString();

				// Builds the button title followed by "left|top|direct|text#" for each tip, e.g.
				// "Tips10|20|left|milk#". Indexes in tipOffsets were deleted and are skipped. A
				// tip with no stored position takes the current tipLeft and tipTop.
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
				activity.lastTitle = URLEncoder.encode(
						activity.lastTitle, "UTF-8");

				activity.lastPath = activity.tipPrefs.getString("link", "");
				activity.lastPath = URLEncoder.encode(activity.lastPath,
						"UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				// Java always supports UTF-8, so this is not reached.
				e.printStackTrace();
			}

			// An empty title blocks posting and shows a short toast. The popup closes either way.
			if (activity.draftTip.equals(""))
			{
				Toast.makeText(activity, "亲,信息不全,请补充完整",
						0).show();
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
							0).show();
				}
			}
		}

		// Returning false lets the list still expand or collapse the group.
		return false;
	}
}

/*
 * Saves the text typed into Link's tipEdit under the preference key "link" and leaves the screen.
 * When the field is empty it shows a toast saying no link has been added and stays.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.View;
import android.widget.Toast;

class LinkSaveListener implements View.OnClickListener {
	final Link activity;

	LinkSaveListener(Link link) {
		activity = link;
	}

	public void onClick(View v) 
	{
		if(activity.tipEdit.getText().toString().equals(""))
        {
        	Toast.makeText(activity, "亲,您还未添加链接", Toast.LENGTH_SHORT).show();
        }
		else
		{
			activity.tipEditor.putString("link", activity.tipEdit.getText().toString());
			activity.tipEditor.commit();
			
			activity.onBackPressed();
		}
	}
}

/*
 * Shows or hides a topic's TagViews when the finger lifts, but only if string0 is neither empty
 * nor "null". The single pendingFlag on Discuss tracks whether tags are shown. When it is false,
 * the views stored under the item number in tagViewsByTopic are shown and the flag is set true;
 * when it is true, they are hidden and the flag is set false.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.List;

class TagToggleListener implements View.OnTouchListener {
	final Discuss.TopicAdapter owner;
	private final String string0;
	private final Integer integerPitem;
	TagToggleListener(Discuss.TopicAdapter __ownerself, String string0, Integer integerPitem)
	{
		this.owner = __ownerself;
		this.string0 = string0;
		this.integerPitem = integerPitem;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_UP:
				if((!string0.equals("null"))&&(!string0.equals(""))){
					if (!owner.discuss.pendingFlag){
						if (owner.discuss.tagViewsByTopic.size() != 0){
							// The map is keyed by the item number as text, so item 7 is looked up
							// under "7". A missing list concatenated with "" gives "null", which
							// the next check skips, and the flag then stays unchanged.
							List tagViews = (List)owner.discuss.tagViewsByTopic.get(integerPitem+"");
							LogUtils.logError(tagViews+"");
							if (!(tagViews+"").equals("null")){
									for (int i = 0; i<tagViews.size(); i++){
										((TagView)tagViews.get(i)).setVisibility(View.VISIBLE);
									}
									LogUtils.logInfo(owner.discuss.pendingFlag+"");
						        	LogUtils.logInfo(owner.holder.relativeLayout1.getWidth()+"");
						        	owner.discuss.pendingFlag = true;
						        	LogUtils.logInfo(owner.discuss.pendingFlag+"");
								}
						}
					}
					else{
						if (owner.discuss.tagViewsByTopic.size() != 0){
							LogUtils.logInfo(owner.discuss.pendingFlag+"");
							List tagViews = (List)owner.discuss.tagViewsByTopic.get(integerPitem+"");
							LogUtils.logError(tagViews+"");
							if (!(tagViews+"").equals("null")){
								for (int i = 0; i<tagViews.size(); i++){
									((TagView)tagViews.get(i)).setVisibility(View.GONE);
								}
								LogUtils.logInfo(owner.holder.relativeLayout1.getWidth()+"");
								owner.discuss.pendingFlag = false;
								LogUtils.logInfo(owner.discuss.pendingFlag+"");
							}
						}
					}
					break;
				}
		}
		// Returning true consumes every touch event, so no click listener on this view fires.
		return true;
	}
}

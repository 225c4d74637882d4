package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.List;

class TagToggleListener implements View.OnTouchListener {
	final Discuss.TopicAdapter history$0;
	private final String string0;
	private final Integer integerPitem;
	TagToggleListener(Discuss.TopicAdapter __ownerself, String string0, Integer integerPitem)
	{
		this.history$0 = __ownerself;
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
					if (!history$0.discuss.pendingFlag){
						if (history$0.discuss.tagViewsByTopic.size() != 0){
							List tagViews = (List)history$0.discuss.tagViewsByTopic.get(integerPitem+"");
							LogUtils.logError(tagViews+"");
							if (!(tagViews+"").equals("null")){
									for (int i = 0; i<tagViews.size(); i++){
										((TagView)tagViews.get(i)).setVisibility(View.VISIBLE);
									}
									LogUtils.logInfo(history$0.discuss.pendingFlag+"");
						        	LogUtils.logInfo(history$0.holder.relativeLayout1.getWidth()+"");
						        	history$0.discuss.pendingFlag = true;
						        	LogUtils.logInfo(history$0.discuss.pendingFlag+"");
								}
						}
					}
					else{
						if (history$0.discuss.tagViewsByTopic.size() != 0){
							LogUtils.logInfo(history$0.discuss.pendingFlag+"");
							List tagViews = (List)history$0.discuss.tagViewsByTopic.get(integerPitem+"");
							LogUtils.logError(tagViews+"");
							if (!(tagViews+"").equals("null")){
								for (int i = 0; i<tagViews.size(); i++){
									((TagView)tagViews.get(i)).setVisibility(View.GONE);
								}
								LogUtils.logInfo(history$0.holder.relativeLayout1.getWidth()+"");
								history$0.discuss.pendingFlag = false;
								LogUtils.logInfo(history$0.discuss.pendingFlag+"");
							}
						}
					}
					break;
				}
		}
		return true;
	}
}

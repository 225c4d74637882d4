package com.taltator.hotmomeveryday.hotmothersaid;

import android.view.MotionEvent;
import android.view.View;

import com.taltator.hotmomeveryday.hotmothersaidservice.TagView;
import com.taltator.hotmomeveryday.util.LogUtils;

import java.util.List;

class TagToggleListener implements View.OnTouchListener {
	final Discuss.DiscussHolder history$0;
	private final String string0;
	private final Integer integerPitem;
	TagToggleListener(Discuss.DiscussHolder __ownerself, String string0, Integer integerPitem)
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
					if (!history$0.discuss.tagsVisible){
						if (history$0.discuss.tagMap.size() != 0){
							List tagViews = (List)history$0.discuss.tagMap.get(integerPitem+"");
							LogUtils.logError(tagViews+"");
							if (!(tagViews+"").equals("null")){
									for (int i = 0; i<tagViews.size(); i++){
										((TagView)tagViews.get(i)).setVisibility(View.VISIBLE);
									}
									LogUtils.logInfo(history$0.discuss.tagsVisible+"");
						        	LogUtils.logInfo(history$0.tagContainer.tagLayout.getWidth()+"");
						        	history$0.discuss.tagsVisible = true;
						        	LogUtils.logInfo(history$0.discuss.tagsVisible+"");
								}
						}
					}
					else{
						if (history$0.discuss.tagMap.size() != 0){
							LogUtils.logInfo(history$0.discuss.tagsVisible+"");
							List tagViews = (List)history$0.discuss.tagMap.get(integerPitem+"");
							LogUtils.logError(tagViews+"");
							if (!(tagViews+"").equals("null")){
								for (int i = 0; i<tagViews.size(); i++){
									((TagView)tagViews.get(i)).setVisibility(View.GONE);
								}
								LogUtils.logInfo(history$0.tagContainer.tagLayout.getWidth()+"");
								history$0.discuss.tagsVisible = false;
								LogUtils.logInfo(history$0.discuss.tagsVisible+"");
							}
						}
					}
					break;
				}
		}
		return true;
	}
}

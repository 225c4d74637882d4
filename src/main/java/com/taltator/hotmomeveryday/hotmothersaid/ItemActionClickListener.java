/*
 * Handles the action button of a comment row. It saves the row position and sends a user with no
 * stored login ID to the login gate. Otherwise it shares through topicCache or sends a comment,
 * depending on type and content.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.taltator.hotmomeveryday.Personshezhi;
import com.taltator.hotmomeveryday.service.LoginGate;
import com.taltator.hotmomeveryday.util.LogUtils;

class ItemActionClickListener implements View.OnClickListener {
	final Hotmomsaid.CommentAdapter holder;
	private final int position;
	private final String type;
	private final String name;
	private final String source;
	private final String content;
	private final Integer groupId;
	private final Integer itemId;
	@Override
	public void onClick(View v) {
		// The row position is committed before any branch, so it is kept even when the login gate
		// is shown.
		holder.outer.positionEditor.putInt("position", position);
		holder.outer.positionEditor.commit();
		LogUtils.logError(position+"");
		SharedPreferences currentuser = holder.outer
				.getSharedPreferences("uerid",
						Context.MODE_PRIVATE);
		Long currentuserID = currentuser.getLong("ID", 0);

		if (currentuserID == 0) {
			LoginGate loginGate = new LoginGate(holder.outer);
			loginGate.checkLogin(holder.outer, Personshezhi.class);
		} else {
			// The strings "null" and "" both count as having no type, and in that case name and
			// source are shared.
			if(!type.equals("null")&&!type.equals("")) {
				LogUtils.logError(content);
				// Non-empty content is shared through topicCache. Empty content sends a comment
				// with the group and item IDs instead.
				if (!content.equals("") && !content.equals("null")) {
					holder.outer.topicCache.share(name, content, holder.outer);
				} else {
					// groupId and itemId are unboxed here, so this branch needs both to be
					// non-null.
					holder.outer.sendComment(name,source,type,groupId.intValue(),itemId.intValue());
				}
			}else {
				holder.outer.topicCache.share(name, source, holder.outer);
			}
		}

		
	}
	ItemActionClickListener(final Hotmomsaid.CommentAdapter holder,
							int position, String type, String name, String source,
							String content, Integer groupId, Integer itemId) {
		super();
		this.holder = holder;
		this.position=position;
		this.type = type;
		this.name = name;
		this.source = source;
		this.content = content;
		this.groupId = groupId;
		this.itemId = itemId;

	}

}

/*
 * Negative-button listener for the nickname dialog. It does nothing, so the edit is dropped and
 * the saved nickName preference stays unchanged.
 */
package com.taltator.hotmomeveryday;

import android.content.DialogInterface;

class NicknameCancelClickListener implements DialogInterface.OnClickListener {
		/**
		 * hook外类
		 */
		final NicknameEditClickListener parent;

		NicknameCancelClickListener(
				NicknameEditClickListener nicknameEditClickListener) {
			this.parent = nicknameEditClickListener;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}

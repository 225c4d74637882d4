/*
 * Positive-button listener that reads the dialog's nickname field, shows the text in
 * Personshezhi's title view, and stores it under nickName.
 */
package com.taltator.hotmomeveryday;

import android.content.DialogInterface;
import android.widget.EditText;

/*
 * 保存修改昵称
 */
class NicknameSaveClickListener implements DialogInterface.OnClickListener {
		/**
		 * hook外类
		 */
		final NicknameEditClickListener parent;
		private final EditText nickNameInput;

		NicknameSaveClickListener(
				NicknameEditClickListener nicknameEditClickListener,
				EditText nickNameInput) {
			this.parent = nicknameEditClickListener;
			this.nickNameInput = nickNameInput;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// An empty field is shown and saved as an empty string, because no length check is
			// made here.
			String nickName = nickNameInput.getText()
					.toString();
			parent.activity.nicknameTitle.setText(nickName);
			parent.activity.clientPrefs.edit().putString("nickName", nickName)
					.commit();
		}
	}

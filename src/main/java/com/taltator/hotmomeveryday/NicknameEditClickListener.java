/*
 * Builds and shows the nickname edit dialog for Personshezhi. It inflates a layout, fills the text
 * field from the stored nickName preference, and wires up the save and cancel buttons.
 */
package com.taltator.hotmomeveryday;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

/*
 * 昵称设置
 */
class NicknameEditClickListener implements View.OnClickListener {
		/**
		 * hook外类 Personshezhi
		 */
		final Personshezhi activity;

		NicknameEditClickListener(Personshezhi activity){
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			LayoutInflater factory = LayoutInflater.from(activity);
			final View nameView = factory
					.inflate(R.layout.mod_nickname_view, null);
			
			// This same EditText instance is passed to NicknameSaveClickListener, which reads its
			// text when the positive button is pressed.
			EditText nickNameInput = (EditText) nameView
					.findViewById(R.id.commetText);
			nickNameInput.setText(activity.clientPrefs.getString("nickName", ""));
			// setMaxEms and setMinEms set the field's width in ems; they do not limit how many
			// characters can be typed.
			nickNameInput.setMaxEms(10);
			nickNameInput.setMinEms(3);
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.change);
			dialog.setView(nameView);
			dialog.setPositiveButton(R.string.sure,
					new NicknameSaveClickListener(this, nickNameInput));
			dialog.setNegativeButton(R.string.giveup,
					new NicknameCancelClickListener(this));
			dialog.create().show();
		}
	}

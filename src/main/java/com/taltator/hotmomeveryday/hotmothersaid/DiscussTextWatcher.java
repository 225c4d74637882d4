/*
 * Watches the Discuss comment box: after every change it runs the whole text through
 * AppUtils.removeBrackets and, if that changed anything, puts the cleaned text back and shows a
 * warning toast.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.taltator.hotmomeveryday.util.AppUtils;

class DiscussTextWatcher implements TextWatcher {
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = discuss.commentEdit.getText().toString();
		String contt = AppUtils.removeBrackets(str);
		// Comparing first matters because setText fires this watcher again; the text is replaced
		// only when removeBrackets returned something different.
		if (!str.equals(contt)) {
			discuss.commentEdit.setText(contt);
			Toast.makeText(discuss, "亲,不能输入该字符哦!", Toast.LENGTH_SHORT).show();
		}
	}

	final Discuss discuss;

	DiscussTextWatcher(Discuss discuss) {
		this.discuss = discuss;
	}
}

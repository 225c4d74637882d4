/*
 * Listener on a user row that records that row's name as the nickname and opens the custom points
 * dialog. It shows the dialog with the app's dialog style and displays the available tapTotal. The
 * no button gets a plain dismiss, and the yes button gets PointsInputConfirmListener with the
 * amount field and the dialog.
 */
package com.taltator.hotmomeveryday.hotmothersaid;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltator.hotmomeveryday.R;
import com.taltator.hotmomeveryday.util.LogUtils;

class ShowPointsDialogListener implements OnClickListener {
	final Onephone.UserListAdapter owner;
	private final String value;
	ShowPointsDialogListener(Onephone.UserListAdapter p1, String val) {

		super();

		this.owner = p1;
		this.value=val;

	}
	public void onClick(View v) {

		// The nickname is set before the dialog opens, so it is in place even if the amount is
		// later rejected.
		owner.outer.nickName = value;
		LogUtils.logError(owner.outer.nickName);
		LayoutInflater inflater = owner.outer.getLayoutInflater();
		final View layout = inflater.inflate(R.layout.fatiedialog,
				(ViewGroup) owner.outer.findViewById(R.id.layout_root));
		// show() returns the dialog, which the button listeners need so they can dismiss it.
		AlertDialog dialog = new AlertDialog.Builder(owner.outer,
				R.style.MyDialogStyle).setView(layout).show();
		TextView jifenText = (TextView) layout.findViewById(R.id.jifen);
		final EditText jifenNum = (EditText) layout.findViewById(R.id.jifen_num);
		jifenNum.setInputType(InputType.TYPE_CLASS_PHONE);
		jifenNum.setMaxEms(10);
		jifenNum.setMinEms(3);
		jifenText.setText(owner.outer.tapTotal + "");
		Button yesBtn = (Button) layout.findViewById(R.id.yes);
		Button noBtn = (Button) layout.findViewById(R.id.no);

		// Listeners are attached after the dialog is shown; this works because they act only on
		// later taps.
		noBtn.setOnClickListener(new DismissDialogListener(this, dialog));
		yesBtn.setOnClickListener(new PointsInputConfirmListener(this, jifenNum, dialog));
	}
}

/*
 * Shows a centred loading dialog with an animated image. showLoading builds a second LoadingDialog
 * from the stored context, using the CustomProgressDialog style and the alertdialog layout, and
 * shows it. hideLoading dismisses that dialog and drops the reference. createDialog also keeps the
 * newest instance in a static field, which onWindowFocusChanged uses to start the frame animation
 * set as the image's background.
 */
package com.taltator.hotmomeveryday.hotmothersaidservice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.taltator.hotmomeveryday.R;

public class LoadingDialog extends Dialog {
	int state = 0;
	private Context context = null;
	private LoadingDialog dialog = null;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This constructor keeps the context, which showLoading then passes to createDialog.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Shared by all instances; each call to createDialog replaces it.
	 */
	private static LoadingDialog currentDialog = null;

	public static LoadingDialog createDialog(Context mContext) {
		currentDialog = new LoadingDialog(mContext,
				R.style.CustomProgressDialog);
		currentDialog.setContentView(R.layout.alertdialog);
		currentDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return currentDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (currentDialog == null) {
			return;
		}
		ImageView imageView = (ImageView) currentDialog
				.findViewById(R.id.dialog);
		// The cast requires the image background to be an AnimationDrawable; any other drawable
		// throws ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		// Started on focus change because by then the dialog is attached to a window.
		animationDrawable.start();
	}

	public LoadingDialog setMessage(String strMessage) {
		// Ignores the message and returns the most recently created dialog.
		return currentDialog;
	}

	public void showLoading() {
		if (dialog == null) {
			dialog = createDialog(this.context);
		}
		// Touching outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	public void hideLoading() {

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}

	}

}

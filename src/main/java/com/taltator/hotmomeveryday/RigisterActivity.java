package com.taltator.hotmomeveryday;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog;
import com.taltator.hotmomeveryday.service.MyApplication;
import com.taltator.hotmomeveryday.util.AppUtils;

/**
 * Activity for creating an account from a name and a password entered twice.
 */
public class RigisterActivity extends Activity {

	EditText nameEdit = null;
	EditText psdEdit = null;
	EditText psdAgainEdit = null;

	private Button registerButton = null;
	private Button explainButton = null;

	private RelativeLayout backLayout = null;

	private TextView titleView;
	private TextView welcomeView,welcomeView2;
	private TextView nameLabel;
	private TextView psdLabel;
	private TextView psdAgainLabel;
	private TextView explanTitle;

	/**
	 * Fields for the entered name and both password entries; they start as null.
	 */
	String name = null;
	String psd = null;
	String psdAgain = null;

	/**
	 * Assigned in onCreate to the "clientInfo" preferences, the same store Personalcenter reads
	 * the user name from.
	 */
	SharedPreferences clientPrefs = null;

	int spareIndexR = 0;
	String spareTextS = null;

	/**
	 * initViews sizes the labels first; the input fields and buttons are then sized and wired
	 * here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rigister);
		MyApplication myApp = MyApplication.getInstance();
		myApp.addActivity(this);
		serviceHelper = new LoadingDialog(RigisterActivity.this);
		initViews();
		clientPrefs = getSharedPreferences("clientInfo", MODE_PRIVATE);

		nameEdit = (EditText) findViewById(R.id.rigister_name_edit);
		nameEdit.setTextSize(AppUtils.scaleForScreen(this, 24));

		psdEdit = (EditText) findViewById(R.id.rigister_psd_edit);
		psdEdit.setTextSize(AppUtils.scaleForScreen(this, 24));

		psdAgainEdit = (EditText) findViewById(R.id.rigister_psd_edit_again);
		psdAgainEdit.setTextSize(AppUtils.scaleForScreen(this, 24));

		registerButton = (Button) findViewById(R.id.nextrigisterbtn);
		registerButton.setTextSize(AppUtils.scaleForScreen(this, 26));

		explainButton = (Button) findViewById(R.id.explain);
		explainButton.setTextSize(AppUtils.scaleForScreen(this, 20));

		backLayout = (RelativeLayout) findViewById(R.id.back);

		// Back and submit listeners receive this activity so they can reach its fields; the
		// explain listener is an inner class.
		backLayout.setOnClickListener(new RegisterBackClickListener(this));
		explainButton.setOnClickListener(new ExplainClickListener());
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
	}

	/**
	 * Finds and sizes the text labels only: the title at 26, the welcome lines and field labels at
	 * 24, and the explanation title at 20.
	 */
	private void initViews() {

		titleView = (TextView) findViewById(R.id.rigister_title);
		titleView.setTextSize(AppUtils.scaleForScreen(this, 26));
		
		welcomeView = (TextView) findViewById(R.id.welcometitle);
		welcomeView.setTextSize(AppUtils.scaleForScreen(this, 24));
		
		welcomeView2 = (TextView) findViewById(R.id.welcometitle2);
		welcomeView2.setTextSize(AppUtils.scaleForScreen(this, 24));
		

		nameLabel = (TextView) findViewById(R.id.rigister_name);
		nameLabel.setTextSize(AppUtils.scaleForScreen(this, 24));

		psdLabel = (TextView) findViewById(R.id.rigister_psd);
		psdLabel.setTextSize(AppUtils.scaleForScreen(this, 24));

		psdAgainLabel = (TextView) findViewById(R.id.rigister_psd_again);
		psdAgainLabel.setTextSize(AppUtils.scaleForScreen(this, 24));

		explanTitle = (TextView) findViewById(R.id.explan_title);
		explanTitle.setTextSize(AppUtils.scaleForScreen(this, 20));

	}

	class ExplainClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(RigisterActivity.this, CopyRightActivity.class);
			startActivity(intent);

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Built during construction, before onCreate, with a reference to this activity.
	 */
	Handler handler = new RegisterHandler(this);

	/**
	 * The null initializer runs at construction; onCreate then assigns the LoadingDialog, so the
	 * field is only set after onCreate.
	 */
	com.taltator.hotmomeveryday.hotmothersaidservice.LoadingDialog serviceHelper = null;

	private ProgressDialog progressDialog = null;

	private final int stateOne = 0x01;
	private final int stateTwo = 0x02;
	private final int stateThree = 0x03;

	/**
	 * Only stateOne (1) builds the non-cancelable spinner; any other id returns the current
	 * progressDialog, which is null until the first stateOne call.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case stateOne:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle(R.string.tip_two);
			progressDialog.setMessage(getResources().getString(R.string.hold));
			progressDialog.setCancelable(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(false);
			break;
		default:
			break;
		}
		return progressDialog;
	}

}

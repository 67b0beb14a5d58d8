/*
 * Screen where the user enters a recharge PIN. rechargepin(View) shows an info dialog when the
 * field is empty; otherwise it shows a progress dialog and starts a RechargeTask with the entered
 * text.
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.bitcom.app.R;

public class rechargepin extends Activity {
	/**
	 * Static, so the application context stays reachable after this activity is gone.
	 */
	public static Context appContext;
	SharedPreferences pref = null;
	final Context context = this;

	public static String userNamePreference = "userName_preference";
	public static String userNamePassword = "userName_password";
	EditText pinField;

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rechargepin);
		pinField = (EditText) findViewById(R.id.rechargepin);
		appContext = getApplicationContext();
		// Default shared preferences, kept in pref.
		pref = PreferenceManager.getDefaultSharedPreferences(rechargepin.this);

	}

	public void rechargepin(View view) {
		// Only an exactly empty string is rejected; a PIN of spaces passes.
		if (pinField.getText().toString().equals("")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Info");
			builder.setMessage("Please enter pin Number !").setCancelable(false)
					.setPositiveButton("OK", new NoOpDialogClickListener(this));

			AlertDialog alert = builder.create();

			alert.show();
		} else {
			// The dialog is stored in a field and left showing after execute returns.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Please wait loading...");
			progressDialog.show();
			// The PIN text is passed as the task's single execute argument.
			new RechargeTask(this).execute(pinField.getText().toString());
			Log.e(" pinrecharge 1", "pinrecharge");
		}

	}

}

/*
 * Asks for a phone number with a country prefix and starts OtpRequestTask. onCreate loads the
 * comma-separated country_codes raw resource into countryCodes. When auto-login is on and a user
 * name is stored, it skips this screen and opens StartActivity. loadCountry lists the map's keys
 * in a dialog handled by CountryCodeClickListener. signIn validates the number, stores it under
 * AppConfig.phoneNumberKey and runs the task on a new thread behind a progress dialog.
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bitcom.app.R;
import com.selsafen.ui2.generic.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SignInActivity extends Activity {

	EditText phoneNumberInput;
	String phoneNumber;
	String messageTag = "MM-MSGIND";
	SharedPreferences preferences = null;
	/**
	 * Keyed by the first field of each country_codes line, with the second and fourth fields
	 * joined by a comma as the value. Insertion order is kept, so the dialog lists entries in file
	 * order.
	 */
	LinkedHashMap<String, String> countryCodes = new LinkedHashMap<String, String>();
	boolean autoLogin = false;
	/**
	 * accountName and accountPassword are filled in onCreate from preferences, with "" when
	 * nothing is saved.
	 */
	public static String authToken = null, accountName = null,
			accountPassword = null, sessionKey = null;
	private CheckBox rememberCheckBox = null;
	TextView countryCodeText;
	ImageView countryCodeButton;

	public void loadCountry(View v) {
		// The array is sized from the map, so it holds one slot per distinct key in iteration
		// order. The click listener gets the same array, so a clicked index maps back to its key.
		String[] cListKeys = new String[countryCodes.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) countryCodes
				.entrySet()) {
			cListKeys[i] = entry.getKey();
			i++;
		}
		AlertDialog.Builder countriesList = new AlertDialog.Builder(this);
		countriesList.setTitle("Select Country");
		countriesList.setItems(cListKeys, new CountryCodeClickListener(this, cListKeys));
		countriesList.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phscreen);
		phoneNumberInput = (EditText) findViewById(R.id.phNumber);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		countryCodeText = (TextView) findViewById(R.id.countryCodeText);
		autoLogin = sharedPrefs.getBoolean(AppConfig.autoLoginKey, false);
		accountName = sharedPrefs.getString(AppConfig.userNameKey, "");
		accountPassword = sharedPrefs.getString(AppConfig.passwordKey, "");

		countryCodeButton=(ImageView) findViewById(R.id.btnCountryCode);

		InputStream inputStream = getResources().openRawResource(R.raw.country_codes);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		ArrayList<String> lines = new ArrayList<String>();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} catch (IOException e) {
			Log.d("LOG", e.getMessage());
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				Log.d("LOG", e.getMessage());
			}
		}

		for (int k = 0; k < lines.size(); k++) {
			String[] arrCode = lines.get(k).split(",");
			// Every line needs at least four comma-separated fields, or arrCode[3] throws
			// ArrayIndexOutOfBoundsException. A repeated first field overwrites the earlier value
			// but keeps the earlier position.
			countryCodes.put(arrCode[0], arrCode[1] + "," + arrCode[3]);
		}

		// The empty branch keeps this screen open. Auto-login happens only when the flag is true
		// and the stored name is non-blank.
		if (!autoLogin || accountName == null || accountName.trim().equals("")) {

		} else {
			// finish() runs before startActivity, so this screen is not left behind StartActivity.
			finish();
			Intent intent = new Intent(SignInActivity.this, StartActivity.class);
			startActivity(intent);

		}

	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	public void signIn(View v) {
		/** save preferences and start the request */
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// The blank check uses the trimmed text, but the length check uses the raw text. So "
		// 12345" (seven characters) passes, while "12345" fails.
		if (phoneNumberInput.getText().toString().trim().equals("")
				|| phoneNumberInput.getText().toString().length() < 6) {

			Toast toast = Toast.makeText(
					getApplicationContext(),
					"Enter valid number",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			toast.show();

		} else {
			/** add number to preferences */
			phoneNumber =   countryCodeText.getText().toString().replace("(+","").replace(")", "") +
                            phoneNumberInput.getText().toString().trim();
            if (AppConfig.debugEnabled) {
                Log.e("PHnumber ------> ",phoneNumber);
            }
			editor.putString(AppConfig.phoneNumberKey, phoneNumber.trim());
			editor.commit();
			editor.apply();
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("Loading");
			dialog.setMessage("Please wait loading...");
			dialog.show();
			// The request runs off the main thread. The dialog is local to this method, so only
			// the task holds a reference it could dismiss.
			new Thread(new OtpRequestTask(this, phoneNumber,
                    dialog)).start();
		}
	}
}

/*
 * A second OTP screen that keeps an SMS receiver registered for its lifetime. handleOtpMessage
 * fills the OTP field with the first run of digits from a message sent by its senderId. Validate
 * saves the entered OTP to preferences and moves to MainActivity without contacting a server.
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bitcom.app.R;
import com.selsafen.ui2.generic.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationActivity extends Activity {      

	public static String PHONE_NUMBER_KEY = "phonenumber";
	public static String OTP_KEY = "otp";
	EditText otpField;
	/**
	 * Only messages from this exact address fill the OTP field, and it is separate from
	 * StartActivity's senderId.
	 */
	String senderId = "MM-MSGIND";
	 SharedPreferences prefs = null;
	 public static String USER_HOST_KEY = "user_host";
	 public static String USERNAME_PREF_KEY = "userName_preference";
	 public static String USER_PASSWORD_KEY = "userName_password";
	 public static String USER_PORT_KEY = "userName_port";
	 public static String REALM_KEY = "realm";

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private final BroadcastReceiver smsReceiver = new ValidationSmsReceiver(this); 

	// Fills the OTP field with the first number in an SMS sent by senderId
	void handleOtpMessage(SmsMessage message) {
		Log.e("Sender address", "sender++++++++++++++++++++++++: " + message.getOriginatingAddress());
		if (AppConfig.debugEnabled) {
			Log.e("Message text", "text+++++++++++++++++++++++++:" + message.getDisplayMessageBody());
		}
		// Any other sender is ignored and the field keeps its current text.
		if (message.getOriginatingAddress().equals(senderId)) {
			Log.e("Sender address", "sender=====================>  3: ");
			StringBuffer sbr = new StringBuffer();
			// Takes the first run of digits anywhere in the body, so "Code 4821, valid 10 min"
			// gives "4821"; with no digits the field is set to empty.
			Pattern p = Pattern.compile("[0-9]+");
			Matcher m = p.matcher(message.getDisplayMessageBody());
			if (m.find()) {
				sbr.append(m.group());
			}
			if (AppConfig.debugEnabled) {
				Log.e("Your received OTP is", sbr.toString().trim());
			}
			otpField.setText(sbr.toString().trim());
		}
	}

	 /**
	  * An empty or blank field only shows a toast; otherwise the trimmed OTP is committed under
	  * AppConfig.otpKey before this screen closes and MainActivity opens.
	  */
	 public void Validate(View v) {
		if (otpField.getText().toString().trim().equals("")) {
			Toast.makeText(getApplicationContext(), "Please Enter OTP !", Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ValidationActivity.this).edit();
		editor.putString(AppConfig.otpKey, otpField.getText().toString().trim());
		editor.commit();
		finish();
		Intent intent = new Intent(ValidationActivity.this, MainActivity.class);
		startActivity(intent);
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	// Only broadcasters holding BROADCAST_SMS can deliver to this receiver.
	registerReceiver(this.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"), "android.permission.BROADCAST_SMS", null);
	setContentView(R.layout.activity_otpscreen);
	otpField = (EditText) findViewById(R.id.otpNo);
	
	}


	@Override
	protected void onDestroy() {
		// No catch surrounds this, unlike in StartActivity, so the receiver must still be
		// registered when the activity is destroyed.
		unregisterReceiver(smsReceiver);
		finish();
	super.onDestroy();
	}
	
	
}

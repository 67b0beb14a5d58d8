/*
 * Applies a successful OTP reply on the UI thread. It stores the auto-login checkbox state and the
 * username and password from the nested "data" JSON in default preferences. It then closes the
 * loading dialog, shows the server message and asks StartActivity to request the current opcode.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.selsafen.ui2.generic.AppConfig;

final class OtpVerifySuccess implements Runnable {
	final OtpVerifyTask task;
	final String  message;
	final JSONObject response;
	OtpVerifySuccess(OtpVerifyTask task, JSONObject response, String message) {
     this.task = task;
     this.response = response;
     this.message = message;
   }

   @Override
   public final void run() {
	try {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(task.activity).edit();
		// "data" holds a JSON string, so it is parsed a second time. If that parse or a missing
		// username or password key throws, every later step is skipped, including dismissing the
		// dialog.
		JSONObject data = new JSONObject(response.getString("data"));
		
		if(task.activity.autoLoginBox.isChecked()){
			editor.putBoolean(AppConfig.autoLoginKey,true);
		}else {
			editor.putBoolean(AppConfig.autoLoginKey,false);
		}
		editor.putString(AppConfig.userNameKey,data.getString("username"));
		editor.putString(AppConfig.passwordKey,data.getString("password"));
		editor.commit();
		editor.apply();
	task.dialog.dismiss();
	Toast.makeText(task.activity, message, Toast.LENGTH_SHORT).show();
		
		 // This runs only after the credentials are committed, so the opcode request reads the new
		 // username from prefs.
		 task.activity.requestOpcode(StartActivity.opcode);
	} catch (JSONException e) {
		e.printStackTrace();
	}
   }
}

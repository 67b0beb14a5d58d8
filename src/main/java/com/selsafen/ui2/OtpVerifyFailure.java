/*
 * Handles a non-200 OTP reply on the UI thread by closing the task's loading dialog and showing
 * the reply's "message" field as a long toast.
 */
package com.selsafen.ui2;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class OtpVerifyFailure implements Runnable { 
 final JSONObject response;
 final OtpVerifyTask task;
	OtpVerifyFailure(OtpVerifyTask task, JSONObject response) {
     this.task = task;
     this.response = response;
   }

   @Override
   public final void run() {
	try {
		task.dialog.dismiss();
		String message = response.getString("message");
		Toast.makeText(task.activity, message, Toast.LENGTH_LONG).show();
	} catch (JSONException e) {
		e.printStackTrace();
	}
   }
}

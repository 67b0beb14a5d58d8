/*
 * Runs on the UI thread after an OTP request gets a code other than "200". It closes the progress
 * dialog and shows the server's message for a long toast.
 */
package com.selsafen.ui2;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

final class OtpFailureRunnable implements Runnable {
	final OtpRequestTask otpTask;
	final JSONObject jsonLoginObject;

	OtpFailureRunnable(OtpRequestTask task, JSONObject jsonLoginObject) {
		this.otpTask = task;
		this.jsonLoginObject = jsonLoginObject;
	}

	public void run() {
		try {
			otpTask.dialog.dismiss();
			// If the reply has no "message" key, getString throws, and only the dialog dismissal
			// takes effect.
			Toast.makeText(otpTask.activity,
					jsonLoginObject.getString("message"), Toast.LENGTH_LONG)
					.show();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}

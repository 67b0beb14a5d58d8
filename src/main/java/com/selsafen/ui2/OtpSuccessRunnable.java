/*
 * Runs on the UI thread after a successful OTP request. It closes the dialog, shows the server
 * message briefly and replaces the sign-in screen with StartActivity.
 */
package com.selsafen.ui2;

import android.content.Intent;
import android.widget.Toast;

final class OtpSuccessRunnable implements Runnable {
	final OtpRequestTask otpTask;
	final String message;

	OtpSuccessRunnable(OtpRequestTask task, String message) {
		this.otpTask = task;
		this.message = message;
	}

	public void run() {
		otpTask.dialog.dismiss();

		Toast.makeText(otpTask.activity, message, Toast.LENGTH_SHORT).show();

		// Finishing sign-in first means Back from StartActivity does not return to it.
		otpTask.activity.finish();
		Intent i = new Intent(otpTask.activity, StartActivity.class);

		otpTask.activity.startActivity(i);

	}
}

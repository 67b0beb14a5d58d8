/*
 * Runs on the UI thread for any exception in OtpRequestTask: it dismisses the progress dialog and
 * shows a fixed "Service Unavailable" toast.
 */
package com.selsafen.ui2;

import android.widget.Toast;

final class OtpUnavailableRunnable implements Runnable {
	final OtpRequestTask otpTask;

	OtpUnavailableRunnable(OtpRequestTask task) {
		this.otpTask = task;
	}

	public void run() {
		otpTask.dialog.dismiss();

		Toast.makeText(otpTask.activity, "Service Unavailable",
				Toast.LENGTH_LONG).show();

	}
}

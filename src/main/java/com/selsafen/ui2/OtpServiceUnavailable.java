/*
 * Posted to the UI thread when OTP verification throws; it closes the task's loading dialog and
 * shows a "Service Unavailable" toast.
 */
package com.selsafen.ui2;

import android.widget.Toast;

final class OtpServiceUnavailable implements Runnable {
 final OtpVerifyTask task;
	OtpServiceUnavailable(OtpVerifyTask task) {
	     this.task = task;
	   }

	@Override public void run() {
		task.dialog.dismiss();
		Toast.makeText(task.activity, "Service Unavailable", Toast.LENGTH_LONG).show();
	}

  }

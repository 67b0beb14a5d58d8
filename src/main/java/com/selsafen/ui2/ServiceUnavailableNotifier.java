/*
 * Runs on the UI thread after the retry against the other server also fails and shows a "Service
 * Unavailable" toast. If the shared progress dialog exists, it first runs ServiceUnavailableReset
 * immediately.
 */
package com.selsafen.ui2;

import android.widget.Toast;

final class ServiceUnavailableNotifier implements Runnable {
	final UdpStatusReceiver receiver;

	ServiceUnavailableNotifier(UdpStatusReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		if (StartActivity.progressDialog != null) {
			receiver.activity.runOnUiThread(new ServiceUnavailableReset(this));
		}
		Toast.makeText(receiver.activity.getApplicationContext(), "Service Unavailable", Toast.LENGTH_LONG).show();
	}
}

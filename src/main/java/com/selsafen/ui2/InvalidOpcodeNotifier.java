/*
 * Runs on the UI thread after a 500 status and shows an "Invalid opcode!" toast. If the shared
 * progress dialog exists, it first runs InvalidOpcodeReset.
 */
package com.selsafen.ui2;

import android.widget.Toast;

final class InvalidOpcodeNotifier implements Runnable {
	final UdpStatusReceiver receiver;

	InvalidOpcodeNotifier(UdpStatusReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		if (StartActivity.progressDialog != null) {
			// The caller is already on the UI thread, so runOnUiThread runs the reset at once,
			// before the toast appears.
			receiver.activity.runOnUiThread(new InvalidOpcodeReset(this));
		}
		Toast.makeText(receiver.activity.getApplicationContext(), "Invalid opcode!", Toast.LENGTH_LONG).show();
	}
}

/*
 * Turns auto-login off in the default shared preferences and dismisses StartActivity's shared
 * progress dialog; it is queued only after the notifier has found that dialog non-null.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selsafen.ui2.generic.AppConfig;

final class InvalidOpcodeReset implements Runnable {
	final InvalidOpcodeNotifier notifier;

	InvalidOpcodeReset(InvalidOpcodeNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void run() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(notifier.receiver.activity).edit();
		// With auto-login off, the next StartActivity launch stays on this screen instead of
		// jumping to MainActivity with the saved credentials.
		editor.putBoolean(AppConfig.autoLoginKey, false);
		editor.commit();
		editor.apply();
		StartActivity.progressDialog.dismiss();
	}
}

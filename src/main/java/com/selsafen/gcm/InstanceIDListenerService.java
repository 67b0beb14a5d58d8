/*
 * Overrides b to start GcmRegistrationIntentService, which fetches a token and posts it to the
 * server again.
 */
package com.selsafen.gcm;

import android.content.Intent;

import com.google.android.gms.iid.b;

public class InstanceIDListenerService extends b {

	@Override
	public final void b() {
		// Fetch updated Instance ID token.
		Intent intent = new Intent(this, GcmRegistrationIntentService.class);
		startService(intent);
	}
}

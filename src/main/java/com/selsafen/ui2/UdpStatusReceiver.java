/*
 * Handles status broadcasts for StartActivity that carry an "udpstatus" code and an "udpresponse"
 * JSON string. A 200 hands the JSON to SipConfigParser on a new thread. A 500 turns auto-login off
 * and reports an invalid opcode. Any other code retries once against the primary server, then
 * reports service unavailable on the next such failure. StartActivity.udpBusy carries the retry
 * state between broadcasts.
 */
package com.selsafen.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.fenvovan.stack.fenvovanUA;
import com.selsafen.ui2.generic.AppConfig;

final class UdpStatusReceiver extends BroadcastReceiver {
	final StartActivity activity;

	UdpStatusReceiver(StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Broadcasts without udpstatus are ignored, because -1 marks an absent extra.
		if (intent.getIntExtra("udpstatus", -1) != -1) {
			int udpstatus = intent.getIntExtra("udpstatus", -1);
			String json = intent.getStringExtra("udpresponse");
			if (AppConfig.debugEnabled) {
				// When debug logging is on, json must be non-null here because toString is called
				// on it.
				Log.e("json response", "---------------->" + json.toString());
			}
			if (udpstatus == 200) {
				new Thread(new SipConfigParser(activity, json)).start();
			} else if (udpstatus == 500) {
				// Auto-login is cleared before the notifier runs, so an invalid opcode does not
				// lead to an automatic login on the next start.
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(activity).edit();
				editor.putBoolean(AppConfig.autoLoginKey, false);
				editor.commit();
				editor.apply();
				activity.runOnUiThread(new InvalidOpcodeNotifier(this));
			} else {
				// Retry once against the other server before reporting failure
				if (!activity.udpBusy) {
					activity.udpBusy = true;
					ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
					boolean isConnected = (activeNetwork != null)
							&& activeNetwork.isConnected()
							&& activeNetwork.isAvailable();
					if (isConnected) {
						fenvovanUA.fetchOpcode(AppConfig.primaryServer, StartActivity.opcode);
					} else {
						// When offline, udpBusy stays set, so the next failing status goes
						// straight to the service-unavailable report.
						StartActivity.progressDialog.dismiss();
						Toast.makeText(activity.getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
				} else {
					activity.udpBusy = false;
					activity.runOnUiThread(new ServiceUnavailableNotifier(this));

				}
			}
		}
	}
}

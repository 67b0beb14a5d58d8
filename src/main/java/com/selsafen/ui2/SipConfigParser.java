/*
 * Parses the JSON from a 200 status broadcast on a background thread and copies its settings into
 * StartActivity's fields. A "status" of "200" splits "sip" and "outBound" into host and port,
 * takes "header" and "footer" unless they hold the text "null", and posts SaveSettingsTask with
 * the trimmed balance. Any other status posts InvalidOpcodeRunnable. A parse error or missing key
 * posts BrandPinErrorRunnable, keeping any fields already set.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONObject;

final class SipConfigParser implements Runnable {
	final StartActivity activity;
	final String data;

	SipConfigParser(StartActivity activity, String data) {
		this.activity = activity;
		this.data = data;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public final void run() {
		try {
			final JSONObject jObject = new JSONObject(this.data);
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();

			final String status = jObject.getString("status");
			if (status.equals("200")) {
				String sipAddress = jObject.getString("sip");
				sipAddress = sipAddress.trim();
				// "host:port" or just "host"
				if (sipAddress.indexOf(":") != -1) {
					try {
						activity.sipHost = sipAddress.split(":")[0];
						// The limit of 2 keeps further colons in the port, so "h:5060:x" gives
						// host "h" and port "5060:x". Without a colon only the host changes and
						// sipPort keeps its old value.
						activity.sipPort = sipAddress.split(":", 2)[1];
					} catch (Exception ex) {
					}
				} else {
					activity.sipHost = sipAddress;
				}
				if (!jObject.getString("footer").trim().equals("null")) {
					activity.footer = jObject.getString("footer").trim();
				}
				final String outBoundProxy = jObject.getString("outBound").trim();
				if (outBoundProxy.indexOf(":") != -1) {
					try {
						activity.outboundHost = outBoundProxy.split(":")[0];
						// There is no limit here, so "p:5060:x" keeps only "5060". "p:" splits to
						// one element, so the port lookup throws after outboundHost is already
						// set.
						activity.outboundPort = outBoundProxy.split(":")[1];
					} catch (Exception ex) {
					}
				}
				if (!jObject.getString("header").trim().equals("null")) {
					activity.header = jObject.getString("header").trim();
				}

				final String balance = jObject.getString("balance").trim();
				activity.runOnUiThread(new SaveSettingsTask(this, balance));

			} else {
				this.activity
						.runOnUiThread(new InvalidOpcodeRunnable(this));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
			this.activity.runOnUiThread(new BrandPinErrorRunnable(this));
		}
	}

}

/*
 * Reacts to pushed messages in the overridden a. From an android_url topic, a valid URL is saved
 * under urlKey and announced with "Settings Modified". From an android_version_code topic, an
 * all-digit code above the stored one raises the update notification. showNotification builds an
 * auto-cancelling notification with the default sound that opens a store page for the update text
 * and StartActivity for anything else. Both use notification id 0, so a new one replaces the
 * previous.
 */
package com.selsafen.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.webkit.URLUtil;

import com.bitcom.app.R;
import com.google.android.gms.gcm.a;
import com.selsafen.ui2.StartActivity;

public class OMSGcmListenerService extends a {
	public static String urlKey = "gcm_and_url";
	public static String opcodeKey = "opcode";
	public static String versionCodeKey = "version_code";
	/**
	 * Passing exactly this text to showNotification is what selects the store link instead of
	 * StartActivity.
	 */
	String updateMessage = "ini new updates available";

	private void showNotification(String message) {
		PendingIntent pendingIntent;
		if (message.equals(updateMessage)) {
			Intent url = new Intent(Intent.ACTION_VIEW).setData(Uri
					.parse("market://details?id=com.selsafen.ui2&hl=en"));
			url.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
					url, PendingIntent.FLAG_ONE_SHOT);
		} else {
			Intent intent = new Intent(this, StartActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */,
					intent, PendingIntent.FLAG_ONE_SHOT);
		}
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Zeo Plus").setContentText(message)
				.setAutoCancel(true).setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(0 /* ID of notification */,
				notificationBuilder.build());
	}

	@Override
	public final void a(String from, Bundle data) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The stored version code defaults to 2 when none is saved. Only a strictly larger pushed
		// value notifies: stored 2 with message "3" notifies, while "2" or "1" does nothing.
		int versionCode = settings.getInt(versionCodeKey, 2);
		settings.getString(opcodeKey, "");
		String message = data.getString("gcm.notification.message");
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		// Matched by prefix, so any sender path beginning with the topic string counts.
		if (from.startsWith("/topics/android_url")) {
			if (URLUtil.isValidUrl(message)) {
				editor.putString(urlKey, message);
				editor.commit();
				editor.apply();
				showNotification("Settings Modified");
			}

		} else if (from.startsWith("/topics/android_version_code")) {
			// Only all-digit text passes, so "12a" or "" is skipped; a digit string beyond int
			// range, such as "99999999999", still throws in parseInt.
			if (message.matches("\\d+")) {
				int newVersionCode = Integer.parseInt(message);
				if (versionCode != newVersionCode && versionCode < newVersionCode)
					showNotification(updateMessage);
			}
		}
	}
}

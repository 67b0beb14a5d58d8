/*
 * Listens for incoming SMS for StartActivity. When a message from the activity's senderId contains
 * "R-", it pulls the OTP out, shows it in the OTP field, saves it under AppConfig.otpKey and
 * starts verification through verifyOtp.
 */
package com.selsafen.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.selsafen.ui2.generic.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SmsReceiver extends BroadcastReceiver {
	final StartActivity activity;

	SmsReceiver(StartActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("synthetic-access")
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Object[] pdus = (Object[]) extras.get("pdus");
		// Only the first PDU is decoded, so a message split over several parts is matched against
		// its first part alone.
		byte[] pdu = (byte[]) pdus[0];
		SmsMessage message = SmsMessage.createFromPdu(pdu);
		Log.e("Sender address", "sender: " + message.getOriginatingAddress());
		if (AppConfig.debugEnabled) {
			Log.e("Message text", "text:" + message.getDisplayMessageBody());
		}

			// The sender must match exactly, and "R-" must appear somewhere in the body before any
			// extraction is tried.
			if (activity.senderId.equals(message.getOriginatingAddress())
					&& message.getDisplayMessageBody().contains("R-")) {
				final StringBuffer sbr = new StringBuffer();

				// The OTP is the run of digits and dashes right after "R-"
				Pattern p = Pattern.compile("(?<=R-)[0-9-]+");

				Matcher m = p.matcher(message.getDisplayMessageBody());
				if (m.find()) {
					sbr.append(m.group());
				}
				String otp = sbr.toString();
				otp = otp.trim();
				// Dashes are dropped, so "R-12-34" yields "1234". If nothing follows "R-" as
				// digits, the OTP is the empty string and is still verified.
				otp = otp.replace("-", "");
				if (AppConfig.debugEnabled) {
					Log.e("Your received OTP is", otp);
				}
				activity.otpField.setText(otp);
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(activity).edit();
				editor.putString(AppConfig.otpKey, otp);
				editor.commit();
				editor.apply();
				activity.verifyOtp(otp);
			}
		}
}

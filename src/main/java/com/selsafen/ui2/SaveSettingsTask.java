/*
 * Saves the settings collected by a SipConfigParser's activity into the default shared preferences
 * and then completes sign-in. It writes port, host, outbound host and port, header, footer,
 * StartActivity's opcode and the given value, and turns on auto-login. It then reads the host back
 * and calls finishLogin if one is stored, posts dismissal of the shared progress dialog to the UI
 * thread and finishes the activity.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selsafen.ui2.generic.AppConfig;

final class SaveSettingsTask implements Runnable {

    final SipConfigParser parser;


    final String value;


    SaveSettingsTask(SipConfigParser parser, String value) {
        this.parser = parser;
        this.value = value;
    }

    @Override
    public final void run() {

        try {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(parser.activity).edit();

            editor.putString(AppConfig.portKey, parser.activity.sipPort);
            editor.putString(AppConfig.opcodeKey, StartActivity.opcode);
            editor.putString(AppConfig.hostKey, parser.activity.sipHost);
            editor.putString(AppConfig.outboundHostKey, parser.activity.outboundHost);
            editor.putString(AppConfig.outboundPortKey, parser.activity.outboundPort);
            editor.putString(AppConfig.footerTextKey, parser.activity.footer);
            editor.putString(AppConfig.headerTextKey, parser.activity.header);
            // The constructor's value is used only here, saved as the balance URL.
            editor.putString(AppConfig.balanceUrlKey, value);
            editor.putBoolean(AppConfig.autoLoginKey, true);

            editor.commit();
            editor.apply();

            if (AppConfig.debugEnabled) {
                Log.e("User port is:", parser.activity.prefs.getString(AppConfig.portKey, ""));
                Log.e("User ip is:", parser.activity.prefs.getString(AppConfig.hostKey, ""));
                Log.e("OUTbound port is:", parser.activity.prefs.getString(AppConfig.outboundPortKey, ""));
                Log.e("Outbound ip is:", parser.activity.prefs.getString(AppConfig.outboundHostKey, ""));
            }

            // The activity's prefs must be the default preferences written above for this read to
            // see the new host; if sipHost was null, putString removes the key, the read returns
            // null and finishLogin is skipped.
            parser.activity.savedHost = parser.activity.prefs.getString(AppConfig.hostKey, null);

            if (parser.activity.savedHost != null)
                parser.activity.finishLogin();

            if (StartActivity.progressDialog != null)
                parser.activity.runOnUiThread(new DismissProgressRunnable(this));

            // On success the activity finishes after finishLogin; if anything throws, it stays
            // open and only the dialog is dismissed.
            parser.activity.finish();

        } catch (Exception e) {

            // Any exception from the writes, finishLogin or finish lands here, and the dialog is
            // still closed so the screen is not left blocked.
            if (StartActivity.progressDialog != null)
                parser.activity.runOnUiThread(new DismissProgressOnErrorRunnable(this));

            Log.e("ERROR", e.toString());
            e.printStackTrace();
        }
    }
}

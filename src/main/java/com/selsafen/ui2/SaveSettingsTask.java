package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selsafen.ui2.generic.AppConfig;

final class SaveSettingsTask implements Runnable {

    final SipConfigParser outer;


    final String value;


    SaveSettingsTask(SipConfigParser outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    @Override
    public final void run() {

        try {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(outer.activity).edit();

            editor.putString(AppConfig.portKey, outer.activity.sipPassword);
            editor.putString(AppConfig.opcodeKey, StartActivity.opcode);
            editor.putString(AppConfig.hostKey, outer.activity.sipUser);
            editor.putString(AppConfig.outboundHostKey, outer.activity.outboundHost);
            editor.putString(AppConfig.outboundPortKey, outer.activity.outboundPort);
            editor.putString(AppConfig.footerTextKey, outer.activity.footer);
            editor.putString(AppConfig.headerTextKey, outer.activity.header);
            editor.putString(AppConfig.balanceUrlKey, value);
            editor.putBoolean(AppConfig.autoLoginKey, true);

            editor.commit();
            editor.apply();

            if (AppConfig.debugEnabled) {
                Log.e("User port is:", outer.activity.prefs.getString(AppConfig.portKey, ""));
                Log.e("User ip is:", outer.activity.prefs.getString(AppConfig.hostKey, ""));
                Log.e("OUTbound port is:", outer.activity.prefs.getString(AppConfig.outboundPortKey, ""));
                Log.e("Outbound ip is:", outer.activity.prefs.getString(AppConfig.outboundHostKey, ""));
            }

            outer.activity.savedPhone = outer.activity.prefs.getString(AppConfig.hostKey, null);

            if (outer.activity.savedPhone != null)
                outer.activity.finishLogin();

            if (StartActivity.progressDialog != null)
                outer.activity.runOnUiThread(new DismissProgressRunnable(this));

            outer.activity.finish();

        } catch (Exception e) {

            if (StartActivity.progressDialog != null)
                outer.activity.runOnUiThread(new DismissProgressOnErrorRunnable(this));

            Log.e("ERROR", e.toString());
            e.printStackTrace();
        }
    }
}

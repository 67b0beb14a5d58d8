/*
 * Switches to a different server by restarting the stack through fenvovanUA.stackRestart, turning
 * off auto-login in the default preferences, finishing MainActivity.instance and opening
 * StartActivity with the change_In_Server extra set to true. LogoutRunnable runs the same steps
 * but opens SignInActivity instead.
 */
package com.selsafen.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvovan.stack.fenvovanUA;
import com.selsafen.ui2.generic.AppConfig;

final class ChangeServerRunnable implements Runnable {

    final MainActivity activity;

    ChangeServerRunnable(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {

        fenvovanUA.stackRestart("examplevoip-android", AppConfig.restartCode);

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.instance).edit();
        // Auto-login is cleared and committed before the screens change, so the stored flag is
        // already false when StartActivity starts.
        editor.putBoolean(AppConfig.autoLoginKey, false);
        editor.commit();
        editor.apply();


        MainActivity.instance.finish();

        activity.startActivity(new Intent(MainActivity.instance, StartActivity.class).putExtra("change_In_Server", true));
    }
}

/*
 * Runs after the loading delay: it restores audio, calls fenvovanUA.stackRestart with restartCode,
 * dismisses the progress dialog, finishes the activity and finally kills its own process, so
 * nothing after that call runs.
 */
package com.selsafen.ui2.generic;

import android.app.ProgressDialog;

import com.fenvovan.stack.fenvovanUA;
import com.selsafen.audio.AudioModeManager;

final class RestartRunnable implements Runnable {
    final BaseActivity activity;
    final ProgressDialog progressDialog;

    RestartRunnable(BaseActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public final void run() {
        AudioModeManager.restoreAudioState();
        fenvovanUA.stackRestart("dialer-android", AppConfig.restartCode);
        progressDialog.dismiss();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

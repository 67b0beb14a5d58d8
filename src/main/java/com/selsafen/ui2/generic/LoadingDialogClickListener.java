/*
 * Handles a dialog button: it shows a loading progress dialog, restores the saved audio state and
 * schedules RestartRunnable 3000 ms later on a Handler bound to the current thread's looper,
 * handing it the progress dialog to dismiss.
 */
package com.selsafen.ui2.generic;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.selsafen.audio.AudioModeManager;

final class LoadingDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    LoadingDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("Loading");
        progressDialog.setMessage("Please wait loading...");
        progressDialog.show();
        AudioModeManager.restoreAudioState();
        new Handler().postDelayed(new RestartRunnable(activity, progressDialog), 3000);
    }
}

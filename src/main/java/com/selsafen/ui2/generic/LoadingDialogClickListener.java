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
        ProgressDialog pgr = new ProgressDialog(activity);
        pgr.setTitle("Loading");
        pgr.setMessage("Please wait loading...");
        pgr.show();
        AudioModeManager.restoreAudioState();
        // The Handler binds to the calling thread's looper. The restart runs there 3000 ms after
        // the progress dialog appears.
        new Handler().postDelayed(new RestartRunnable(activity, pgr), 3000);
    }
}

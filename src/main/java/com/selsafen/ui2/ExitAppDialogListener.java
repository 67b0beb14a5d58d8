/*
 * Exits the whole app when the dialog button is pressed: it clears the session, restores the saved
 * audio state, finishes MainActivity and then kills the process.
 */
package com.selsafen.ui2;

import android.content.DialogInterface;

import com.selsafen.audio.AudioModeManager;

final class ExitAppDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;


    ExitAppDialogListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {

        MainActivity.clearSession();

        AudioModeManager.restoreAudioState();

        activity.finish();
        // Killing the process stops all code in it, so the cleanup calls above must come first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}

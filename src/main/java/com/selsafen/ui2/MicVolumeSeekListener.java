/*
 * Maps CallLandingActivity's microphone volume slider to AppConfig.micGain, updating it live while
 * dragging and saving the slider position when the drag ends.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;

import com.selsafen.ui2.generic.AppConfig;

final class MicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final CallLandingActivity activity;

    SharedPreferences.Editor editor;


    MicVolumeSeekListener(CallLandingActivity activity) {
        this.activity = activity;
        this.editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Gain is 1 plus progress divided by 1000.0, so 0 gives 1.0 and 500 gives 1.5; the double
        // divisor matters, because integer division would turn 500 into 0.
        AppConfig.micGain = 1 + progress / 1000.0;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputed from the final position, and the raw progress is stored as a string (e.g.
        // "500") under micVolumeKey rather than the gain itself.
        AppConfig.micGain = 1 + seekBar.getProgress() / 1000.0;
        editor.putString(AppConfig.micVolumeKey, String.valueOf(seekBar.getProgress()));
        editor.commit();
        editor.apply();
        if (AppConfig.debugEnabled)
            Log.e("mic volume progress", "===> " + String.valueOf((double) seekBar.getProgress()));
    }

}

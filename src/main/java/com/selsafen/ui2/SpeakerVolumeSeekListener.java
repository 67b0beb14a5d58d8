/*
 * Maps CallLandingActivity's speaker volume slider to AppConfig.speakerGain, updating it live
 * while dragging and saving the slider position when the drag ends.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;

import com.selsafen.ui2.generic.AppConfig;

final class SpeakerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final CallLandingActivity activity;

    SharedPreferences.Editor editor;


    SpeakerVolumeSeekListener(CallLandingActivity activity) {
        this.activity = activity;
        this.editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Gain is 1 plus progress divided by 1000.0, so 0 gives 1.0 and 250 gives 1.25; the double
        // divisor keeps the fraction, which integer division would drop.
        AppConfig.speakerGain = 1 + progress / 1000.0;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Recomputed from the final position, and the raw progress is stored as a string (e.g.
        // "250") under spkVolumeKey rather than the gain itself.
        AppConfig.speakerGain = 1 + seekBar.getProgress() / 1000.0;
        editor.putString(AppConfig.spkVolumeKey, String.valueOf(seekBar.getProgress()));
        editor.commit();
        editor.apply();
        if (AppConfig.debugEnabled)
            Log.e("spk volume progress", "===> " + String.valueOf((double) seekBar.getProgress()));
    }

}

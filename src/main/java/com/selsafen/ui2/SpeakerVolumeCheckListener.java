/*
 * Toggles the speaker booster from a checkbox in CallLandingActivity's settings dialog, keeping
 * the global flag, the speaker volume seek bar and the saved preference in step.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.bitcom.app.R;
import com.selsafen.ui2.generic.AppConfig;

final class SpeakerVolumeCheckListener implements View.OnClickListener {

    final CallLandingActivity activity;

    final CheckBox checkBox;

    SharedPreferences.Editor editor;

    SeekBar seekBar;


    /**
     * settingsDialog must already hold its views, because seek_spk_volume is looked up once here
     * and reused on every click.
     */
    SpeakerVolumeCheckListener(CallLandingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

        seekBar = (SeekBar) activity.settingsDialog.findViewById(R.id.seek_spk_volume);

    }


    @Override
    public final void onClick(View v) {

        // The checked state sets AppConfig.speakerBoosterOn, enables or disables the speaker gain
        // slider and is written under spkBoosterKey, so the choice survives a restart.
        if (checkBox.isChecked()) {

            AppConfig.speakerBoosterOn = true;
            seekBar.setEnabled(true);
            editor.putBoolean(AppConfig.spkBoosterKey, true);

        } else {

            AppConfig.speakerBoosterOn = false;
            seekBar.setEnabled(false);
            editor.putBoolean(AppConfig.spkBoosterKey, false);
        }

        editor.commit();
        editor.apply();
    }

}

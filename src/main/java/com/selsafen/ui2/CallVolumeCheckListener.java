/*
 * Toggles the microphone booster from a checkbox in CallLandingActivity's settings dialog, keeping
 * the global flag, the volume seek bar and the saved preference in step.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.bitcom.app.R;
import com.selsafen.ui2.generic.AppConfig;

final class CallVolumeCheckListener implements View.OnClickListener {

    final CallLandingActivity activity;

    final CheckBox checkBox;

    SharedPreferences.Editor editor;

    SeekBar seekBar;


    /**
     * settingsDialog must already hold its views, because the seek_volume bar is looked up once
     * here and reused on every click.
     */
    CallVolumeCheckListener(CallLandingActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

        seekBar = (SeekBar) activity.settingsDialog.findViewById(R.id.seek_volume);
    }


    @Override
    public final void onClick(View v) {

        // The checked state sets AppConfig.micBoosterOn, enables or disables the gain slider and
        // is written under volBoosterKey, so the choice survives a restart.
        if (checkBox.isChecked()) {
            AppConfig.micBoosterOn = true;
            seekBar.setEnabled(true);
            editor.putBoolean(AppConfig.volBoosterKey, true);
        } else {
            AppConfig.micBoosterOn = false;
            seekBar.setEnabled(false);
            editor.putBoolean(AppConfig.volBoosterKey, false);
        }

        editor.commit();
        editor.apply();
    }

}

/*
 * Preference screen for call audio: a list preference for optimization and checkboxes for echo
 * cancellation, noise suppression and gain control. updateSummaries rewrites every summary from
 * the stored values. It runs once in onCreate, then after each shared-preference change while the
 * fragment is resumed, because the listener is registered in onResume and removed in onPause. The
 * list preference also gets an EntrySummaryListener, so its summary follows a new choice at once.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.bitcom.app.R;
import com.selsafen.ui2.generic.AppConfig;

public final class SettingsFragment extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private void updateSummaries(SharedPreferences prefs) {
		// When the fragment is not attached, nothing is updated.
		if (isAdded()) {

			ListPreference optim = (ListPreference) findPreference(SettingsPreferenceActivity.optimizationPref);
			// With no stored value, "2" becomes the default and entry index 1 becomes its summary.
			if (optim.getValue() == null) {
				optim.setValue("2");
				optim.setSummary(optim.getEntries()[1]);
			} else {
				// Values are read as 1-based positions in the entries array: "3" shows entries[2].
				// A non-numeric value throws NumberFormatException here.
				optim.setSummary(optim.getEntries()[Integer.parseInt(optim
						.getValue()) - 1]);
			}
			CheckBoxPreference echoPref = (CheckBoxPreference) findPreference(SettingsPreferenceActivity.echoPref);
			CheckBoxPreference noisePref = (CheckBoxPreference) findPreference(SettingsPreferenceActivity.noisePref);
			CheckBoxPreference gainPref = (CheckBoxPreference) findPreference(SettingsPreferenceActivity.gainPref);
			// Each checkbox counts as enabled while its key has never been stored, so a fresh
			// install shows all three checked.
			if (prefs.getBoolean(SettingsPreferenceActivity.echoPref, true)) {
				echoPref.setChecked(true);
				echoPref.setSummary("Enabled");
			} else {
				echoPref.setChecked(false);
				echoPref.setSummary("Select AcousticEchoCanceler");
			}
			if (prefs.getBoolean(SettingsPreferenceActivity.noisePref, true)) {
				noisePref.setChecked(true);
				noisePref.setSummary("Enabled");
			} else {
				noisePref.setChecked(false);
				noisePref.setSummary("Select Noise Suppressor");
			}

			if (prefs.getBoolean(SettingsPreferenceActivity.gainPref, true)) {
				gainPref.setChecked(true);
				gainPref.setSummary("Enabled");
			} else {
				gainPref.setChecked(false);
				gainPref.setSummary("Select AutomaticGainControl");
			}
		} else {
			if (AppConfig.debugEnabled)
				Log.e("", "not added");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_preference);

		ListPreference optim = (ListPreference) findPreference(SettingsPreferenceActivity.optimizationPref);
		optim.setOnPreferenceChangeListener(new EntrySummaryListener(this));
		// The screen's own SharedPreferences are passed so the first summaries match the stored
		// values.
		SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
		updateSummaries(prefs);
	}


	@Override
	public void onPause() {
		SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();
		// Registered only while resumed, so changes made while paused do not refresh the summaries
		// until onCreate runs again.
		prefs.registerOnSharedPreferenceChangeListener(this);
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Any key change refreshes every summary, not just the one whose key changed.
		updateSummaries(sharedPreferences);
	}
}

/*
 * Keeps a list preference's summary equal to the label of the value just chosen.
 */
package com.selsafen.ui2;

import android.preference.ListPreference;
import android.preference.Preference;

final class EntrySummaryListener implements Preference.OnPreferenceChangeListener {
	final SettingsFragment fragment;

	EntrySummaryListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue) {
		ListPreference listPreference = (ListPreference) preference;

		// If newValue matches no entry value, idx stays 0 and the first entry's label becomes the
		// summary.
		int idx = 0;
		for (int i = 0; i < listPreference.getEntryValues().length; i++) {
			if (listPreference.getEntryValues()[i].equals(newValue.toString())) {
				idx = i;
				break;
			}
		}
		preference.setSummary(listPreference.getEntries()[idx]);
		// Returning true lets the preference store the new value.
		return true;
	}
}

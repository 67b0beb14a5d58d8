/*
 * Checkbox listener for StartActivity that stores the checked state under AppConfig.autoLoginKey
 * in the default shared preferences.
 */
package com.selsafen.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import com.selsafen.ui2.generic.AppConfig;

final class PreferenceSaveListener implements CompoundButton.OnCheckedChangeListener {
	final StartActivity activity;

	PreferenceSaveListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		// Both branches store isChecked itself. commit() saves synchronously on the calling
		// thread, then apply() queues the same editor's contents again.
		if (isChecked) {
			editor.putBoolean(AppConfig.autoLoginKey, true);
			editor.commit();
			editor.apply();

		} else {
			editor.putBoolean(AppConfig.autoLoginKey, false);
			editor.commit();
			editor.apply();

		}

	}
}

/*
 * Shows SettingsFragment as the whole content of a PreferenceActivity, with an up-enabled action
 * bar tinted by ContactUtils.getActionBarColor().
 */
package com.selsafen.ui2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.selsafen.utils.ContactUtils;

public class SettingsPreferenceActivity extends PreferenceActivity {

	SharedPreferences preferences = null;
	public static String echoPref = "echo";
	public static String noisePref = "noise";
	public static String gainPref = "gaint";
	static String optimizationPref = "optimization";
	static Activity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(ContactUtils.getActionBarColor()));

		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new SettingsFragment()).commit();

		// Set last, after the fragment transaction is committed; the static field keeps pointing
		// at this activity until another instance replaces it.
		instance = this;
	}

}

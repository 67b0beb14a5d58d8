/*
 * Handles a tap in the country list dialog and shows the chosen country's dialing code and flag on
 * the sign-in screen. The tapped position indexes countriesNames, so that array must be in the
 * same order as the dialog's items.
 */
package com.selsafen.ui2;

import android.content.DialogInterface;

final class CountryCodeClickListener implements DialogInterface.OnClickListener {
	final SignInActivity activity;
	final String[] countriesNames;

	CountryCodeClickListener(SignInActivity activity, String[] countriesNames) {
		this.activity = activity;
		this.countriesNames = countriesNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The countryCodes value is split on commas: part 0 names the flag drawable and part 1 is
		// the dialing code, shown as "(+code)".
		String[] country = activity.countryCodes.get(countriesNames[which])
				.split(",");
		activity.countryCodeText.setText("(+" + country[1] + ")");
		// getIdentifier returns 0 when no drawable has the lowercased name.
		activity.countryCodeButton.setImageResource(activity.getResources().getIdentifier(
				country[0].toLowerCase(), "drawable",
				activity.getPackageName()));

	}
}

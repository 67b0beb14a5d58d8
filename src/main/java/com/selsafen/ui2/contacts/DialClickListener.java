/*
 * Handles the dial button. An empty field is filled with numberProvider's default number;
 * otherwise the audio switches to in-call mode, the number is stored without whitespace and
 * CallLandingActivity starts.
 */
package com.selsafen.ui2.contacts;

import android.content.Intent;
import android.view.View;

import com.selsafen.audio.AudioModeManager;
import com.selsafen.ui2.CallLandingActivity;
import com.selsafen.ui2.generic.AppConfig;

// Dial button click listener
final class DialClickListener implements View.OnClickListener {
    final DialpadFragment dialpad;

    DialClickListener(DialpadFragment dialpad) {
        this.dialpad = dialpad;
    }

    public final void onClick(View v) {
        // The number is stored before the branch, so an empty field leaves dialedNumber as an
        // empty string.
        AppConfig.dialedNumber = dialpad.numberField.getText().toString();
        if (AppConfig.dialedNumber.equals("")) {
            String defaultPhoneNumber = dialpad.numberProvider.getDefaultNumber();
            dialpad.numberField.setText(defaultPhoneNumber);
        } else if (!AppConfig.dialedNumber.equals("") && AppConfig.dialedNumber.length() > 0) {
            AudioModeManager.enterInCallMode();
            // Removes every whitespace character, e.g. "12 34 5" becomes "12345".
            AppConfig.dialedNumber = AppConfig.dialedNumber.replaceAll("\\s", "");
            Intent i = new Intent(dialpad.getActivity(), CallLandingActivity.class);
            dialpad.getActivity().startActivity(i);
        }
    }
}

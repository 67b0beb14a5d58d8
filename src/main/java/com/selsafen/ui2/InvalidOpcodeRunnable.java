/*
 * Handles a rejected opcode for a SipConfigParser's activity by dismissing the shared progress
 * dialog, showing a toast and resetting the opcode form so it can be submitted again.
 */
package com.selsafen.ui2;

import android.view.View;
import android.widget.Toast;

final class InvalidOpcodeRunnable implements Runnable {

    final SipConfigParser owner;


    InvalidOpcodeRunnable(SipConfigParser owner) {
        this.owner = owner;
    }


    @Override
    public final void run() {

        if (StartActivity.progressDialog != null)
            owner.activity.runOnUiThread(new DismissInvalidOpcodeProgressRunnable(this));

        Toast.makeText(owner.activity.getApplicationContext(), "Invalid opcode!", Toast.LENGTH_LONG).show();

        // These lines change views directly, so the runnable itself must run on the UI thread.
        owner.activity.opcodeField.setText("");
        owner.activity.otpSubmitButton.setVisibility(View.VISIBLE);
        // When an operator is set, the cleared opcode field is hidden and only the submit button
        // is shown; otherwise the field is shown again so a new code can be typed.
        if (owner.activity.operator != null)
            owner.activity.opcodeField.setVisibility(View.GONE);
        else
            owner.activity.opcodeField.setVisibility(View.VISIBLE);
    }
}

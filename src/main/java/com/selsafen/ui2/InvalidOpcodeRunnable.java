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

        owner.activity.field.setText("");
        owner.activity.button.setVisibility(View.VISIBLE);
        if (owner.activity.operator != null)
            owner.activity.field.setVisibility(View.GONE);
        else
            owner.activity.field.setVisibility(View.VISIBLE);
    }
}

/*
 * Reports a failed brand pin lookup for a SipConfigParser's activity: it posts dismissal of
 * StartActivity's shared progress dialog to the UI thread, if that dialog exists, then shows a
 * long toast.
 */
package com.selsafen.ui2;

import android.widget.Toast;

final class BrandPinErrorRunnable implements Runnable {

    final SipConfigParser owner;


    BrandPinErrorRunnable(SipConfigParser owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        if (StartActivity.progressDialog != null)
            owner.activity.runOnUiThread(new DismissBrandPinProgressRunnable(this));

        Toast.makeText(owner.activity.getApplicationContext(), "Sorry, Cannot obtain Brand Pin", Toast.LENGTH_LONG).show();
    }
}

/*
 * Dismisses StartActivity's shared progress dialog after SaveSettingsTask has saved the settings
 * and checked the host.
 */
package com.selsafen.ui2;

final class DismissProgressRunnable implements Runnable {

    final SaveSettingsTask parent;


    DismissProgressRunnable(SaveSettingsTask parent) {
        this.parent = parent;
    }


    @Override
    public final void run() {

        StartActivity.progressDialog.dismiss();
    }

}

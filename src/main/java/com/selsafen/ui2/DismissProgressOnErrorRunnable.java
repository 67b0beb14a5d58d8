/*
 * Dismisses StartActivity's shared progress dialog after SaveSettingsTask fails; it is posted only
 * when that dialog is not null.
 */
package com.selsafen.ui2;

final class DismissProgressOnErrorRunnable implements Runnable {

    final SaveSettingsTask parent;


    DismissProgressOnErrorRunnable(SaveSettingsTask parent) {
        this.parent = parent;
    }


    @Override
    public final void run() {

        StartActivity.progressDialog.dismiss();
    }

}

/*
 * Dismisses StartActivity's shared progress dialog; BrandPinErrorRunnable posts it to the UI
 * thread only after checking that the dialog is not null.
 */
package com.selsafen.ui2;

final class DismissBrandPinProgressRunnable implements Runnable {

    final BrandPinErrorRunnable parent;

    DismissBrandPinProgressRunnable(BrandPinErrorRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {

        StartActivity.progressDialog.dismiss();
    }
}

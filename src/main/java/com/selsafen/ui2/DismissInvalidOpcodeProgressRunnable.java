/*
 * Dismisses StartActivity's shared progress dialog; InvalidOpcodeRunnable posts it to the UI
 * thread only after checking that the dialog exists.
 */
package com.selsafen.ui2;

final class DismissInvalidOpcodeProgressRunnable implements Runnable {

    final InvalidOpcodeRunnable parent;


    DismissInvalidOpcodeProgressRunnable(InvalidOpcodeRunnable parent) {
        this.parent = parent;
    }


    @Override
    public final void run() {

        StartActivity.progressDialog.dismiss();
    }
}

/*
 * Closes StartActivity's progress dialog; posted by ProfileFetcher.reportError after a failure.
 */
package com.selsafen.auth.profile;

import com.selsafen.ui2.StartActivity;

final class DismissDialogOnError implements Runnable {
    public final void run() {
        StartActivity.progressDialog.dismiss();
    }
}

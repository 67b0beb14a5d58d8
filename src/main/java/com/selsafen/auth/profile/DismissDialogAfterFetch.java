/*
 * Closes StartActivity's progress dialog; posted to the UI thread after a fetch.
 */
package com.selsafen.auth.profile;

import com.selsafen.ui2.StartActivity;

final class DismissDialogAfterFetch implements Runnable
{
    public final void run() {
        StartActivity.progressDialog.dismiss();
    }
}

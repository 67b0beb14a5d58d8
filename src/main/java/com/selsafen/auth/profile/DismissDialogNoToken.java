/*
 * Closes StartActivity's progress dialog when no token could be obtained.
 */
package com.selsafen.auth.profile;

import com.selsafen.ui2.StartActivity;

final class DismissDialogNoToken implements Runnable
{
    public final void run() {
        StartActivity.progressDialog.dismiss();
    }
}

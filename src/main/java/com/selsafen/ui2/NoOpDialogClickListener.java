/*
 * A button listener for rechargepin's dialogs that does nothing, so pressing the button only
 * closes the dialog.
 */
package com.selsafen.ui2;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final rechargepin activity;


    NoOpDialogClickListener(rechargepin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}

/*
 * Handles a choice in a contact's number dialog. which indexes contacts in the order of the dialog
 * items, and the number reaches the dialpad by setting pendingNumberFlag and moving the main pager
 * to page 0.
 */
package com.selsafen.ui2.generic;

import android.content.DialogInterface;

import com.selsafen.ui2.MainActivity;

final class NumberSelectListener implements DialogInterface.OnClickListener {
    final ContactPickerActivity contactPicker;

    NumberSelectListener(ContactPickerActivity contactPickerActivity) {
        this.contactPicker = contactPickerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppConfig.dialedNumber = (String) contactPicker.contacts.get(which);
        AppConfig.pendingNumberFlag = true;
        MainActivity.viewPager.setCurrentItem(0);
    }
}

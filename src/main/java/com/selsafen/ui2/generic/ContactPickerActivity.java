/*
 * Lets the user dial a number taken from a contact. onContactLoaded collects every phone number of
 * the contact the given cursor points at and offers them in a dialog whose choice
 * NumberSelectListener handles; onNumberPicked dials a given number through CallLandingActivity.
 * Dialpad key presses are forwarded to a detached DialpadFragment, which edits the shown dialpad
 * through AppConfig.rootView.
 */
package com.selsafen.ui2.generic;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bitcom.app.R;
import com.selsafen.ui2.CallLandingActivity;
import com.selsafen.ui2.callbacks.ContactCallbacks;
import com.selsafen.ui2.callbacks.DialpadCallbacks;
import com.selsafen.ui2.contacts.DialpadFragment;

import java.util.ArrayList;

public class ContactPickerActivity extends AppCompatActivity implements ContactCallbacks {

    DialpadCallbacks dialpad = new DialpadFragment();
    /**
     * Numbers of the last loaded contact, in dialog order; NumberSelectListener reads them by the
     * chosen index.
     */
    ArrayList contacts;

    @Override
    public void onContactLoaded(Cursor cursor) {
        contacts = new ArrayList();
        // The cursor must already sit on a contact row; its _ID selects that contact's phone rows.
        String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);

        while (phones.moveToNext()) {
            String tel = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contacts.add(tel);
        }
        phones.close();

        // A contact with no phone numbers gets no dialog.
        if (contacts.size() > 0) {
            String[] contactArray = new String[contacts.size()];
            contactArray = (String[]) contacts.toArray(contactArray);
            new AlertDialog.Builder(this).setTitle(R.string.phoneNoDialoge).setItems(contactArray, new NumberSelectListener(this)).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    @Override
    public void onNumberPicked(String tel) {
        // dial to the selected tel number
        AppConfig.dialedNumber = tel;
        // Only a non-empty number starts the call screen; an empty one is still stored in
        // dialedNumber.
        if (!AppConfig.dialedNumber.equals("") && AppConfig.dialedNumber.length() > 0) {
            Intent i = new Intent(this, CallLandingActivity.class);
            startActivity(i);
        }
    }

    public void numberOnClick(View v) {
        dialpad.numberOnClick(v);
    }

}

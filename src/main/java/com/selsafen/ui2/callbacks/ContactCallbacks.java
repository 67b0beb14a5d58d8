/*
 * Callbacks for picking a number: a contact's cursor arrives first, then the chosen number.
 */
package com.selsafen.ui2.callbacks;

import android.database.Cursor;

public interface ContactCallbacks {

    public void onContactLoaded(Cursor phones);

    public void onNumberPicked(String tel);

}

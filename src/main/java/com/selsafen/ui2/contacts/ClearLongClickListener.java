/*
 * A long press on backspace empties the whole number field; returning true consumes the press so
 * no ordinary click follows.
 */
package com.selsafen.ui2.contacts;

import android.view.View;

// Clear button long click listener
final class ClearLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialpad;

    ClearLongClickListener(DialpadFragment dialpad) {
        this.dialpad = dialpad;
    }

    public final boolean onLongClick(View v) {
        dialpad.numberField.setText("");
        return true;
    }
}

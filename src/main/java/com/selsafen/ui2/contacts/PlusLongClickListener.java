package com.selsafen.ui2.contacts;

import android.view.View;

// Zero button long click listener
final class PlusLongClickListener implements View.OnLongClickListener {
    final DialpadFragment dialpad;

    PlusLongClickListener(DialpadFragment dialpad) {
        this.dialpad = dialpad;
    }

    public final boolean onLongClick(View v) {
        dialpad.insertText("+");
        // Consumes the long press, so the zero click does not also insert "0".
        return true;
    }
}

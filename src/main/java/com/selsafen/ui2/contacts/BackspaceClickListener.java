/*
 * Handles the backspace button: it reads the field's text and selection into fields shared with
 * DialpadFragment, removes text, then writes back the text and the cursor.
 */
package com.selsafen.ui2.contacts;

import android.util.Log;
import android.view.View;

import com.selsafen.ui2.generic.AppConfig;

// Backspace click listener
final class BackspaceClickListener implements View.OnClickListener {
    final DialpadFragment dialpad;

    BackspaceClickListener(DialpadFragment dialpad) {
        this.dialpad = dialpad;
    }

    public final void onClick(View v) {
        dialpad.selectionStart = dialpad.numberField.getSelectionStart();
        dialpad.selectionEnd = dialpad.numberField.getSelectionEnd();
        dialpad.currentText = dialpad.numberField.getText().toString();
        String finalText = dialpad.currentText;
        // With the cursor at the very start and nothing selected there is nothing to delete, so
        // the text is written back unchanged.
        if (dialpad.selectionStart == 0 && dialpad.selectionEnd == 0) {
            if (AppConfig.debugEnabled)
                Log.i("No Phone numbers found", dialpad.currentText);
        } else if (dialpad.selectionStart == dialpad.selectionEnd && dialpad.selectionStart > 0) {
            String firstPart = dialpad.currentText.substring(0, dialpad.selectionStart);
            String lastPart = dialpad.currentText.substring(dialpad.selectionStart, dialpad.currentText.length());
            firstPart = firstPart.substring(0, firstPart.length() - 1);
            finalText = firstPart + lastPart;
            dialpad.selectionStart--;
        } else if (dialpad.selectionStart != dialpad.selectionEnd) {
            String firstPart = dialpad.currentText.substring(0, dialpad.selectionStart);
            String lastPart = dialpad.currentText.substring(dialpad.selectionEnd, dialpad.currentText.length());
            finalText = firstPart + lastPart;
        }
        // setText resets the cursor, so the adjusted start is restored after it.
        dialpad.numberField.setText(finalText);
        dialpad.numberField.setSelection(dialpad.selectionStart);
    }
}

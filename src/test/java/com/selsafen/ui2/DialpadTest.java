/*
 * Checks the dialpad's editing rules in one pass: keys insert at the cursor and move it past the
 * new character, a long press on zero inserts a plus, backspace removes the selection or the
 * character before the cursor and does nothing at position 0, and a long press on backspace
 * empties the field. Characters other than digits are kept, and the field holds at most 40
 * characters.
 */
package com.selsafen.ui2;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bitcom.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialpadTest extends AppFlow {

    @Test
    public void keysPlusBackspaceAndClearEditAtTheCursor() throws Exception {
        MainActivity main = signInToMain();
        EditText number = main.findViewById(R.id.dailedNumber);
        for (int key : new int[] {R.id.num_one, R.id.num_two, R.id.num_three})
            main.findViewById(key).performClick();
        assertEquals("123", number.getText().toString());

        // With the cursor after "1", nine goes in the middle: "1923" with the cursor at 2.
        number.setSelection(1);
        main.findViewById(R.id.num_nine).performClick();
        assertEquals("1923", number.getText().toString());
        assertEquals(2, number.getSelectionStart());
        main.findViewById(R.id.num_zero).performLongClick();
        assertEquals("19+23", number.getText().toString());

        main.findViewById(R.id.backDelete).performClick();
        assertEquals("1923", number.getText().toString());
        assertEquals(2, number.getSelectionStart());
        // The selection from 1 to 3 covers "92", so one backspace removes both and leaves the
        // cursor at 1.
        number.setSelection(1, 3);
        main.findViewById(R.id.backDelete).performClick();
        assertEquals("13", number.getText().toString());
        assertEquals(1, number.getSelectionStart());
        number.setSelection(0);
        main.findViewById(R.id.backDelete).performClick();
        assertEquals("13", number.getText().toString());

        main.findViewById(R.id.backDelete).performLongClick();
        assertEquals("", number.getText().toString());
        main.findViewById(R.id.num_star).performClick();
        main.findViewById(R.id.num_hash).performClick();
        assertEquals("*#", number.getText().toString());

        // A non-digit already in the field is kept and edited around like any other character.
        number.setText("é1");
        number.setSelection(2);
        main.findViewById(R.id.num_five).performClick();
        assertEquals("é15", number.getText().toString());
        main.findViewById(R.id.backDelete).performClick();
        assertEquals("é1", number.getText().toString());

        number.setText("1234567890123456789012345678901234567890");
        number.setSelection(40);
        main.findViewById(R.id.num_five).performClick();
        // A key press on a full 40-character field leaves the length at 40.
        assertEquals(40, number.length());
    }
}

/*
 * Round-trip checks for the nano protobuf message ll: serialising all five fields, equality and
 * hash, merging into an existing message, and skipping input fields ll doesn't declare.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class MessageTest {

    @Test
    public void allFiveFieldsRoundTripAndNullsAreLeftOut() throws Exception {
        ll message = new ll();
        // A message with nothing set writes zero bytes.
        assertEquals(0, MessageNano.toByteArray(message).length);
        // The null entry in the middle is left out when writing, so only two entries come back.
        message.a = new lm[] {new lm(), null, new lm()};
        message.b = "name";
        message.c = 5L;
        message.d = -1L;
        message.e = 42;
        byte[] bytes = MessageNano.toByteArray(message);
        assertEquals(message.getSerializedSize(), bytes.length);

        ll back = MessageNano.mergeFrom(new ll(), bytes);
        assertEquals(2, back.a.length);
        assertEquals("name", back.b);
        assertEquals(Long.valueOf(-1), back.d);
        // a is reset to the two real entries so that equality compares with what was parsed.
        message.a = new lm[] {new lm(), new lm()};
        assertEquals(message, back);
        assertEquals(message.hashCode(), back.hashCode());
        back.e = 41;
        assertNotEquals(message, back);

        // Merging again appends to the repeated field, 2 + 2 = 4, while single fields are
        // replaced.
        MessageNano.mergeFrom(back, bytes);
        assertEquals(4, back.a.length);
    }

    @Test
    public void unknownFieldsAreSkipped() throws Exception {
        byte[] bytes = {(byte) 0x48, 0x05, 0x12, 0x01, 'x', 0x0A, 0x02, 0x30, 0x01, 0x28, 0x07};
        ll back = MessageNano.mergeFrom(new ll(), bytes);
        assertEquals("x", back.b);
        assertEquals(1, back.a.length);
        assertEquals(Integer.valueOf(7), back.e);
        // Re-serialising writes only what was parsed, so the skipped input isn't carried along.
        assertArrayEquals(new byte[] {0x0A, 0x00, 0x12, 0x01, 'x', 0x28, 0x07}, MessageNano.toByteArray(back));
    }
}

/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class mo {
    /** Skips an unknown field; false at an end-group tag. */
    public static boolean a(lz input, int tag) throws mk {
        try {
            return WireFormatNano.parseUnknownField(input.input, tag);
        } catch (IOException e) {
            throw new mk(e);
        }
    }

    /** How many entries of the repeated field start here; the input is left where it was. */
    public static int b(lz input, int tag) throws mk {
        try {
            return WireFormatNano.getRepeatedFieldArrayLength(input.input, tag);
        } catch (IOException e) {
            throw new mk(e);
        }
    }
}

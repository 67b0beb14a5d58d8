/* Stand-in for a Google Play services message type that ll holds in field 1; its own fields are not known here. */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A message with no known fields; what it is sent is skipped. */
public final class lm extends MessageNano {
    private static volatile lm[] f;

    public static lm[] a() {
        if (f == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (f == null)
                    f = new lm[0];
            }
        }
        return f;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag))
                return this;
        }
    }

    public final boolean equals(Object other) {
        return other instanceof lm;
    }

    public final int hashCode() {
        return getClass().getName().hashCode();
    }
}

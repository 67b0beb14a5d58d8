/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/** Writes a message's fields, and tells how many bytes each takes. */
public final class ma {
    final CodedOutputByteBufferNano output;

    ma(CodedOutputByteBufferNano output) {
        this.output = output;
    }

    public void a(int field, ml message) throws mb {
        try {
            output.writeMessage(field, message);
        } catch (IOException e) {
            throw new mb(e);
        }
    }

    public void a(int field, String value) throws mb {
        try {
            output.writeString(field, value);
        } catch (IOException e) {
            throw new mb(e);
        }
    }

    public void a(int field, long value) throws mb {
        try {
            output.writeInt64(field, value);
        } catch (IOException e) {
            throw new mb(e);
        }
    }

    public void a(int field, int value) throws mb {
        try {
            output.writeInt32(field, value);
        } catch (IOException e) {
            throw new mb(e);
        }
    }

    public static int b(int field, ml message) {
        return CodedOutputByteBufferNano.computeMessageSize(field, message);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int b(int field, long value) {
        return CodedOutputByteBufferNano.computeInt64Size(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }
}

/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/** Reads a message's fields. */
public final class lz {
    final CodedInputByteBufferNano input;

    lz(CodedInputByteBufferNano input) {
        this.input = input;
    }

    public int a() throws mk {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new mk(e);
        }
    }

    public void a(ml message) throws mk {
        try {
            input.readMessage(message);
        } catch (IOException e) {
            throw new mk(e);
        }
    }

    public long b() throws mk {
        try {
            return input.readInt64();
        } catch (IOException e) {
            throw new mk(e);
        }
    }

    public String d() throws mk {
        try {
            return input.readString();
        } catch (IOException e) {
            throw new mk(e);
        }
    }

    public int e() throws mk {
        try {
            return input.readInt32();
        } catch (IOException e) {
            throw new mk(e);
        }
    }
}

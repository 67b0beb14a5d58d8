/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Message base: A holds the size last computed. */
public abstract class ml extends MessageNano {
    protected int A = -1;

    public abstract ml a(lz input) throws IOException;

    public void a(ma output) throws mb {
    }

    protected int b() {
        return 0;
    }

    @Override
    public int getSerializedSize() {
        A = b();
        return A;
    }

    @Override
    public int getCachedSize() {
        return A < 0 ? getSerializedSize() : A;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return a(new lz(input));
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        a(new ma(output));
    }
}

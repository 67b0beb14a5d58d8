/*
 * Holds a protobuf nano message with a repeated lm field 1, a string field 2, two int64 fields 3
 * and 4 and an int32 field 5. A null field counts as absent and is skipped on write. mergeFrom
 * fills the fields from an input buffer, writeTo writes them back, and computeSerializedSize
 * measures them in the same order. equals and hashCode cover every field.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ll extends MessageNano {
    /**
     * Cache for the empty array returned by a(); it stays null until the first call.
     */
    private static volatile ll[] f;
    /**
     * Starts as lm's shared empty array, while the scalar fields start null, meaning unset.
     */
    public lm[] a = lm.a();
    public String b = null;
    public Long c = null;
    public Long d = null;
    public Integer e = null;

    /**
     * Shared empty array, made once under the LAZY_INIT_LOCK; the volatile field lets the outer check
     * see a fully built array.
     */
    public static ll[] a() {
        if (f == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (f == null) {
                    f = new ll[0];
                }
            }
        }
        return f;
    }

    public ll() {
        // A cachedSize of -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Reads tags until tag 0, or until parseUnknownField returns false for an unknown tag. A tag is the field
     * number shifted left by three plus a wire type: 10 is field 1, 18 field 2, and 24, 32 and 40
     * are fields 3 to 5.
     */
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int i = input.readTag();
            switch (i) {
                case 0:
                    return this;
                case 10:
                    // Counts how many tag-10 entries come next in a row; they are appended to any
                    // entries already held, so 2 held plus 3 read gives an array of 5.
                    int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int k = this.a == null ? 0 : this.a.length;
                    lm[] newArray = new lm[k + j];
                    if (k != 0)
                        System.arraycopy(this.a, 0, newArray, 0, k);
                    // Each entry but the last is followed by reading the tag of the next one; the
                    // last entry's next tag is left for the outer loop to read.
                    while (k < newArray.length - 1) {
                        newArray[k] = new lm();
                        input.readMessage(newArray[k]);
                        input.readTag();
                        k++;
                    }
                    newArray[k] = new lm();
                    input.readMessage(newArray[k]);
                    this.a = newArray;
                    break;
                case 18:
                    // A repeated scalar field overwrites the earlier value, so the last one read
                    // wins.
                    this.b = input.readString();
                    break;
                case 24:
                    this.c = Long.valueOf(input.readInt64());
                    break;
                case 32:
                    this.d = Long.valueOf(input.readInt64());
                    break;
                case 40:
                    this.e = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // Unknown fields are skipped; a false result stops parsing and returns what
                    // was read so far.
                    if (!WireFormatNano.parseUnknownField(input, i))
                        return this;
                    break;
            }
        }
    }

    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        int i = 0;
        // Null array entries are not written.
        if ((this.a != null) && (this.a.length > 0))
            for (i = 0; i < this.a.length; i++) {
                lm entry = this.a[i];
                if (entry != null)
                    output.writeMessage(1, entry);
            }
        if (this.b != null)
            output.writeString(2, this.b);
        if (this.c != null)
            output.writeInt64(3, this.c.longValue());
        if (this.d != null)
            output.writeInt64(4, this.d.longValue());
        if (this.e != null)
            output.writeInt32(5, this.e.intValue());
        super.writeTo(output);
    }

    /**
     * Must use the same null checks and field numbers as writeTo, so the size matches the bytes
     * written.
     */
    protected final int computeSerializedSize() {
        // Starts from the superclass size so both parts add up to the full message length.
        int i = super.computeSerializedSize();
        int j;
        if ((this.a != null) && (this.a.length > 0))
            for (j = 0; j < this.a.length; j++) {
                lm entry = this.a[j];
                if (entry != null)
                    i += CodedOutputByteBufferNano.computeMessageSize(1, entry);
            }
        if (this.b != null)
            i += CodedOutputByteBufferNano.computeStringSize(2, this.b);
        if (this.c != null)
            i += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
        if (this.d != null)
            i += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
        if (this.e != null)
            i += CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue());
        return i;
    }

    public final boolean equals(Object other) {
        // Stays false and is returned at the first field that differs.
        boolean equals = false;
        if (other == this)
            return true;
        if (!(other instanceof ll))
            return equals;
        ll that = (ll) other;
        if (!InternalNano.equals(this.a, that.a))
            return equals;
        if (this.b == null) {
            if (that.b != null)
                return equals;
        }
        else if (!this.b.equals(that.b))
            return equals;
        if (this.c == null) {
            if (that.c != null)
                return equals;
        }
        else if (!this.c.equals(that.c))
            return equals;
        if (this.d == null) {
            if (that.d != null)
                return equals;
        }
        else if (!this.d.equals(that.d))
            return equals;
        if (this.e == null) {
            if (that.e != null)
                return equals;
        }
        else if (!this.e.equals(that.e))
            return equals;
        return true;
    }

    public final int hashCode() {
        // Starts from 17 * 31 = 527 plus the class name hash, then folds in each field in order
        // with a multiplier of 31; a null field adds 0.
        int i = ((getClass().getName().hashCode() + 527) * 31 + InternalNano.hashCode(this.a)) * 31;
        int j = ((this.b == null ? 0 : this.b.hashCode()) + i) * 31;
        int k = ((this.c == null ? 0 : this.c.hashCode()) + j) * 31;
        return ((this.d == null ? 0 : this.d.hashCode()) + k) * 31 + (this.e == null ? 0 : this.e.hashCode());
    }
}

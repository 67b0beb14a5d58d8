/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

/** A message with no known fields; what it is sent is skipped. */
public final class lm extends ml {
    private static volatile lm[] f;

    public static lm[] a() {
        if (f == null) {
            synchronized (mj.a) {
                if (f == null)
                    f = new lm[0];
            }
        }
        return f;
    }

    public final ml a(lz input) throws mk {
        while (true) {
            int tag = input.a();
            if (tag == 0 || !mo.a(input, tag))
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

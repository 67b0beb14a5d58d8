/* Stand-in for a part of the protobuf-nano runtime that Google Play services ships under this short name; it hands on to com.google.protobuf.nano. */
package com.google.android.gms.internal;

import com.google.protobuf.nano.InternalNano;

public final class mj {
    public static final Object a = InternalNano.LAZY_INIT_LOCK;

    public static boolean a(Object[] first, Object[] second) {
        return InternalNano.equals(first, second);
    }

    public static int a(Object[] array) {
        return InternalNano.hashCode(array);
    }
}

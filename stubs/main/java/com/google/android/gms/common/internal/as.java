/* Stand-in for Google Play services (argument checks). */
package com.google.android.gms.common.internal;

public final class as {
    public static <T> T a(T value, Object message) {
        if (value == null)
            throw new NullPointerException(String.valueOf(message));
        return value;
    }

    public static void b(boolean state, Object message) {
        if (!state)
            throw new IllegalStateException(String.valueOf(message));
    }
}

/* Stand-in for Google Play services (the fragment that manages clients for an activity). */
package com.google.android.gms.internal;

public class ju {
    /** None is ever attached here. */
    public static ju a(Object activity) {
        return null;
    }
}
